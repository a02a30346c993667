/*
 * Searches waste items for a phrase one character at a time. The list is first copied by
 * serialization, and the phrase is split into single-character keys plus the opposite case of each
 * ASCII letter. Every item whose name or description contains a key is scored by how often keys
 * occur, and its matched characters are wrapped in font color tags. Scored items are chained into
 * a ListNode list, insertion-sorted and returned highest score first. The tagging changes only the
 * copies, never the caller's items.
 */
package com.lib.jiabao.util

import android.util.Log
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import java.util.regex.Pattern

object SearchAlgorithmTool {

    /**
     * 搜索
     */
    fun countMatch(
        searchPhrase: String,
        bodyList: List<WasteTypeAndPriceResponse.ListBean.ChildrenBean>
    ): List<WasteTypeAndPriceResponse.ListBean.ChildrenBean> {
        // Tags are written into these copies. If serialization fails, deepCopy returns an empty
        // list and the search returns nothing.
        val bodyListCopy: MutableList<WasteTypeAndPriceResponse.ListBean.ChildrenBean> =
            deepCopy(bodyList)
        val strList: MutableList<String> = splitPhrase(searchPhrase)
        var resultListNode: ListNode? = null
        bodyListCopy.forEach {
            var num = 0
            // The score adds up the hits of every key in both fields. For the phrase "a", the keys
            // are "A" and "a", so the name "Banana" scores 0 + 3 = 3. A repeated phrase character
            // repeats its keys, which doubles its hits.
            strList.forEach { key ->
                num += countStr(it.name, key[0])
                num += countStr(it.item_description, key[0])
            }
            if (num > 0) {
                //找到 给关键字加上font标签
                it.name = addChild(it.name, strList)
                it.item_description = addChild(it.item_description, strList)
                val listNode = ListNode(num)
                listNode.children = it

                // Each new match is appended at the tail by walking the whole chain, so the chain
                // keeps the list's order before sorting.
                if (resultListNode == null) {
                    resultListNode = listNode
                } else {
                    var temp = resultListNode
                    while (temp!!.next != null) {
                        temp = temp.next
                    }
                    temp.next = listNode
                }
            }
        }
        return insertionSortList(resultListNode)
    }


    /**
     * 计算关键字在字符串里出现的次数
     */
    private fun countStr(content: String, key: Char): Int {
        // Matching is exact and case-sensitive. An empty string gives 0.
        var num = 0
        for (i in 0 until content.length) {
            if (content[i] == key) {
                num++
            }
        }
        return num
    }

    /**
     * 深拷贝Array
     */
    private fun <E> deepCopy(src: List<E>): MutableList<E> {
        // The list is written to bytes and read back. Any exception is printed and yields an empty
        // list.
        val result: MutableList<E>
        try {
            val byteOut = ByteArrayOutputStream()
            val out = ObjectOutputStream(byteOut)
            out.writeObject(src)

            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val inOs = ObjectInputStream(byteIn)
            @Suppress("UNCHECKED_CAST")
            return inOs.readObject() as MutableList<E>

        } catch (e: Exception) {
            e.printStackTrace()
            result = mutableListOf()
        }
        return result
    }

    /**
     * 判断数据是英文还是中文
     */
    fun matchLetter(key: String): Boolean {
        // Returns true if the string contains at least one ASCII letter, a–z or A–Z.
        val pat: Pattern =
            Pattern.compile(".*[a-zA-Z].*")
        val mat = pat.matcher(key)
        return mat.find()
    }

    /**
     * 搜索关键字拆分
     */
    private fun splitPhrase(searchPhrase: String): MutableList<String> {
        // For each ASCII letter, the opposite-case form is added before the character itself.
        // Other characters, spaces included, are added as they are. For example, "aB1" gives ["A",
        // "a", "b", "B", "1"].
        val strList = arrayListOf<String>()//匹配结果处理
        for (element in searchPhrase) {
            val s = element.toString()
            if (matchLetter(s)) {
                Log.e("大小写", "${s}是字母")
                val s1 = s.uppercase(Locale.getDefault())
                Log.e("大小写", "${s1}转为大写字母")
                if (s == s.uppercase(Locale.getDefault())) {
                    strList.add(s.lowercase(Locale.getDefault()))
                } else {
                    strList.add(s.uppercase(Locale.getDefault()))
                }
            }
            strList.add(s)
            Log.e("分词", "遍历所有单词")
        }
        return strList
    }

    /**
     * 在匹配上的关键字前后加上font标签
     */
    private fun addChild(
        value: String,
        strList: MutableList<String>
    ): String {
        if (value.isEmpty()) {
            return value
        }
        // Holds fragments of plain text and already-tagged keys. Each key is applied in turn, and
        // the fragments are joined at the end. With value "Ab" and keys ["A", "a"], the result is
        // "<font color='#0DCED4'>A</font>b".
        var resultList: List<String> = arrayListOf(value)
        strList.forEach {
            val one = splitKeyLoop(resultList, it)
            if (one != null) {
                resultList = one
            }
        }
        val strResultBuffer = StringBuffer()
        for (i in resultList) {
            strResultBuffer.append(i)
            Log.e("分词", i)
        }
        return strResultBuffer.toString()
    }

    private fun splitKeyLoop(
        contextList: List<String>?,
        key: String
    ): List<String>? {
        // A null or empty fragment list is returned unchanged.
        if (contextList.isNullOrEmpty()) return contextList
        val strList: MutableList<String> = mutableListOf()
        var matchCount = 0

        // Fragments already holding a tag are kept as they are, so later keys such as "o" or "f"
        // never match inside the tag text.
        contextList.forEach { context ->
            if (context.contains("<font color=")) {
                strList.add(context)
            } else {
                val one = replace2(
                    context,
                    key,
                    "<font color='#0DCED4'>$key</font>",
                    ignoreCase = false
                )
                if (one == null) {
                    strList.add(context)
                } else {
                    strList.addAll(one)
                    matchCount++
                }
            }
        }
        // When more than one fragment matched, the pass runs again over the new list. The new tags
        // are skipped there, so only plain remainders are searched again.
        if (matchCount > 1) return splitKeyLoop(strList, key)
        return strList

    }

    //匹配关键字之替换
    fun replace2(
        input: String,
        oldValue: String,
        newValue: String,
        ignoreCase: Boolean = false
    ): List<String>? {
        // Splits input into the text between matches, with newValue in place of each match, or
        // returns null when there is no match. For example, replace2("banana", "a", "X") gives
        // ["b", "X", "n", "X", "n", "X"]. Empty text pieces are left out.
        var index = input.indexOf(oldValue, 0, ignoreCase)
        if (index < 0) return null
        val strList = arrayListOf<String>()//匹配结果处理

        val oLength = oldValue.length
        val nLength = newValue.length
        // At least 1, so each new search starts past the previous match even when oldValue is
        // empty.
        val searchStrLength = oLength.coerceAtLeast(1)

        var start = 0

        val replacementLengthDif = nLength - oLength

        val newLengthHint = input.length + replacementLengthDif
        // The match proves oldValue fits inside input, so the sum turns negative only through Int
        // overflow.
        if (newLengthHint < 0) throw OutOfMemoryError()

        do {
            val beforeStr = input.substring(startIndex = start, endIndex = index)
            if (beforeStr.isNotEmpty()) {
                val strBef = input.substring(startIndex = start, endIndex = index)
                strList.add(strBef)
            }

            strList.add(newValue)

            start = index + oLength

            // An empty oldValue can match at input.length. This break stops the search there.
            if (index >= input.length) break
            index = input.indexOf(oldValue, index + searchStrLength, ignoreCase)
        } while (index > 0)
        // The text after the last match is appended only when it is non-empty.
        val afterStr = input.substring(startIndex = start, endIndex = input.length)
        if (afterStr.isNotEmpty()) {
            val strAfter = input.substring(startIndex = start, endIndex = input.length)
            strList.add(strAfter)
        }
        strList.forEach {
            println(it)
        }
        return strList
    }


    /**
     * 链表结构
     */
    class ListNode(var `val`: Int) {
        /**
         * Singly linked. The last node has null.
         */
        var next: ListNode? = null
        /**
         * The matched item. val holds its match count.
         */
        var children: WasteTypeAndPriceResponse.ListBean.ChildrenBean? = null
    }

    /**
     * 根据匹配关键字个数降序排序(链表数据结构)
     */
    private fun insertionSortList(listHead: ListNode?): MutableList<WasteTypeAndPriceResponse.ListBean.ChildrenBean> {
        // Sorts the chain in ascending order of val by insertion sort, then reverses it. Scores 2,
        // 5, 3 become the chain 2, 3, 5, which is returned as 5, 3, 2.
        val resultList = arrayListOf<WasteTypeAndPriceResponse.ListBean.ChildrenBean>()

        var head = listHead

        // 插入排序算法

        val dummyHead = ListNode(0) // 虚拟头节点
        // The dummy node allows a node to be inserted before the first real one without a special
        // case.
        dummyHead.next = head //dummyHead连上listHead
        var pageNode = dummyHead

        while (head != null && head.next != null) {
            // When head is out of order with head.next, that next node is moved back and head
            // stays put. Otherwise head advances.
            if (head.`val` > head.next!!.`val`) {
                //先定位要找的位置 当前位置head 插入前位置 pageNode 插入后位置 head.next
                //需要把要移动的元素找到 要移动的元素 head.next
                var insertPrevNodeLocation: ListNode? = pageNode
                //在插入前位置 一直往后找到要移动的元素后面一位
                while (insertPrevNodeLocation!!.next!!.`val` < head.next!!.`val`) {
                    // Stops at the first node not smaller than the moving one. It cannot pass
                    // head, because head's val is larger.
                    insertPrevNodeLocation = insertPrevNodeLocation.next
                }
                // 开始移动位置
                val moveNode: ListNode = head.next as ListNode //临时保存，截断要移动的元素
                //把要移动元素之前的指针指向要移动元素的下一位
                head.next = moveNode.next // cur->next = second;
                //把需要移动的元素指向插入前位置的后一位
                moveNode.next = insertPrevNodeLocation.next // second->next = prev->next;
                //把插入前位置的后一位置为需要移动的元素
                insertPrevNodeLocation.next = moveNode // prev->next = second;
            } else {
                head = head.next
            }

        }
        // Inserting each item at index 0 reverses the ascending chain. The dummy node has null
        // children and is skipped.
        var node: ListNode? = dummyHead
        while (node?.next != null) {
            if (node.next?.children != null) {
                resultList.add(0, node.next!!.children!!)
            }
            node = node.next
        }

        return resultList

    }
}
