/*
 * Searches a list of waste-type price entries passed in through the intent, and keeps a history of
 * up to ten search terms. actionStart packs the entries and a starting term; onCreate loads the
 * saved history through SpEditor as Gson JSON, shows it as clickable chips, and searches at once
 * if the term is not empty. Each search filters bodyList through SearchAlgorithmTool.countMatch
 * into the adapter and switches between the empty message, the results and the history. Pressing
 * Enter searches and records the term, and the history is saved under "recordSearch" after each
 * change.
 */
package com.lib.jiabao.view.main.business

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.lanlatro.httplib.model.WasteTypeAndPriceResponse
import com.lanlatro.httplib.utils.SpEditor
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jude.beam.expansion.BeamBasePresenter
import com.lib.jiabao.R
import com.lib.jiabao.adapter.MyRecycleRightAdapter
import com.lib.jiabao.util.SearchAlgorithmTool
import com.lib.jiabao.view.base.BaseActivity

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_recycle_price_search.*

import unnamed.showToast

class RecyclePriceSearchActivity : BaseActivity<BeamBasePresenter<Any>>(), View.OnKeyListener {

    /**
     * Holds the result of the latest search; it stays null until search first runs.
     */
    private var searchBodyList: MutableList<WasteTypeAndPriceResponse.ListBean.ChildrenBean>? = null
    private var bodyList: MutableList<WasteTypeAndPriceResponse.ListBean.ChildrenBean> = arrayListOf()
    private var mAdapter: MyRecycleRightAdapter? = null
    /**
     * Search history in insertion order, oldest first; it is cast to LinkedHashSet when saved,
     * which the sets created here and the Gson TypeToken both satisfy.
     */
    private var mutableSet = mutableSetOf<String>()

    companion object {
        // The entries travel as a Serializable extra, and initData reads them back under the same
        // "data" key.
        fun actionStart(context: Context, data: ArrayList<WasteTypeAndPriceResponse.ListBean.ChildrenBean>, text: String) {
            val intent = Intent(context, RecyclePriceSearchActivity::class.java)
            intent.putExtra("data", data as Serializable)
            intent.putExtra("text", text)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_price_search)
        initView()
        initSearch()
        // Saved history must be loaded before initData, because initData calls recordSearch to
        // draw the chips from mutableSet; initData must also run before the search below, so that
        // bodyList is filled.
        getRecordSearch()
        initData()
        val str = intent.getStringExtra("text")!!
        if (str.isNotEmpty()) {
            etSearch.setText(str)
            etSearch.clearFocus()
            search()
        }
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Only the key-down event is handled, so a single Enter press does not search and
            // record twice.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                val mySearch = etSearch.text.toString()
                if (mySearch.isEmpty()) {
                    showToast("请输入搜索内容")
                    return false
                }
                search()
                // When ten terms are stored, the term at index 0 (the oldest) is dropped and the
                // new one appended. For example, ten terms become the nine newest plus the new
                // term, which is still ten.
                if (mutableSet.size >= 10) {
                    val mSet = mutableSetOf<String>()
                    for (element in mutableSet.indices) {
                        if (element > 0) {
                            val value = mutableSet.toList()[element]
                            mSet.add(value)
                        }
                    }
                    mSet.add(mySearch)
                    mutableSet = mSet
                } else {
                    mutableSet.add(mySearch)
                }


                val helper = SpEditor.getInstance(this)
                // Saved on every Enter, so the history survives after the activity closes.
                helper.putlist("recordSearch", mutableSet as LinkedHashSet<String>)
            }

        }
        // Returns false so the key event is never consumed and still reaches the field's normal
        // handling.
        return false
    }

    private fun initView() {
        findViewById<TextView>(R.id.titleBarLeft)!!.setOnClickListener { finish() }
        recycleRight.layoutManager = LinearLayoutManager(this)
        mAdapter = MyRecycleRightAdapter(R.layout.recycle_right_item, bodyList, this)
        recycleRight.adapter = mAdapter
        // Clears the chips, the in-memory set and the saved copy together, so getRecordSearch
        // finds an empty set on the next launch.
        findViewById<TextView>(R.id.iv_search_delete_record).setOnClickListener {
            findViewById<FlexboxLayout>(R.id.fblRecord).removeAllViews()
            mutableSet.clear()
            val helper = SpEditor.getInstance(this)
            helper.putlist("recordSearch", mutableSet as LinkedHashSet<String>)
        }
    }

    private fun initData() {
        bodyList = intent.getSerializableExtra("data") as ArrayList<WasteTypeAndPriceResponse.ListBean.ChildrenBean>
        recordSearch()
    }


    private fun initSearch() {
        etSearch.isFocusable = true
        etSearch.isFocusableInTouchMode = true
        etSearch.requestFocus()
        etSearch.setOnKeyListener(this)
        //初始化时显示键盘
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        etSearch.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A blank or whitespace-only field brings back the history panel and redraws the
                // chips, so terms added by Enter since the last draw appear.
                if (s.toString().trim().isEmpty()) {
                    setSearchVisibility(View.GONE,View.GONE,View.VISIBLE)
                    recordSearch()
                    ivSearchClose.visibility = View.GONE
                } else {
                    if (ivSearchClose.visibility == View.GONE) {
                        ivSearchClose.visibility = View.VISIBLE
                    }
                }
            }
        })
        ivSearchClose.setOnClickListener {
            etSearch.setText("")
            setSearchVisibility(View.GONE,View.GONE,View.VISIBLE)
        }
    }

    private fun getRecordSearch() {
        val helper = SpEditor.getInstance(this)
        val str = helper.loadStringInfo("recordSearch")
        val typeOf = object : TypeToken<LinkedHashSet<String>>() {}.type
        // With nothing saved, mutableSet keeps its empty default and the panel visibility is left
        // as the layout sets it.
        if (str.isNotEmpty()) {
            mutableSet = Gson().fromJson(str, typeOf)
            if (mutableSet.isNotEmpty()) {
                llSeekSearch.visibility = View.VISIBLE
            } else {
                llSeekSearch.visibility = View.INVISIBLE
            }
        }
    }

    private fun recordSearch() {
        var list : List<String> = mutableSet.toMutableList()
        // Reversed so the newest term is shown first.
        list = list.reversed()
        findViewById<FlexboxLayout>(R.id.fblRecord).removeAllViews()
        for (element in list.indices) {
            //绑定布局文件填充内容
            val view: LinearLayout = LayoutInflater.from(this).inflate(R.layout.item_text, null) as LinearLayout
            val tvStr = view.findViewById<TextView>(R.id.tvStr)
            tvStr.text = list[element]
            //设置点击事件
            view.findViewById<TextView>(R.id.tvStr).setOnClickListener {
                // Tapping a chip fills the field, drops focus and searches, but does not add the
                // term to history again.
                etSearch.setText(list[element])
                etSearch.clearFocus()
                search()
            }
            //将item布局添加到FlexboxLayout
            findViewById<FlexboxLayout>(R.id.fblRecord).addView(view)
        }
    }

    fun search() {
        // The results are rebuilt from the full bodyList each time, so earlier searches do not
        // narrow later ones.
        searchBodyList = SearchAlgorithmTool.countMatch(etSearch.text.toString(), bodyList).toMutableList()
        if (searchBodyList.isNullOrEmpty()) {
            setSearchVisibility(View.VISIBLE,View.GONE,View.GONE)
        } else {
            setSearchVisibility(View.GONE,View.VISIBLE,View.GONE)
            recycleRight.visibility = View.VISIBLE
            mAdapter?.setNewData(searchBodyList)
            mAdapter?.notifyDataSetChanged()
        }
        closeKeyboard()
    }


    /**
     * Sets the empty message, the results list and the history panel, in that order; each caller
     * makes exactly one of the three visible.
     */
    private fun setSearchVisibility(emty: Int, searchResult: Int, keywordHistory: Int) {
        findViewById<TextView>(R.id.emty).visibility = emty
        recycleRight.visibility = searchResult
        llSeekSearch.visibility = keywordHistory
    }

    private fun closeKeyboard() {
        // peekDecorView returns null if the window has no decor view yet, and the keyboard is then
        // left as it is.
        val view = window.peekDecorView()
        if (view != null) {
            val inputManger = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManger.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

}
