/*
 * Shows the user's picked images as a grid of square cells, followed by one extra "add" cell while
 * fewer than selectMax images are held. getItemCount and isShowAddItem decide this together: the
 * extra slot sits at position list.size. onCreateViewHolder restyles the add area by `type`.
 * onBindViewHolder sizes each cell from `height` and either wires the add click or loads the image
 * and wires its delete and item clicks. Deleting removes the entry from the caller's own `list` in
 * place, then reports it through the add/delete listener.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.luck.picture.lib.entity.LocalMedia

//自定义的图片网格适配器
class GridImgAdapter(var context: Context, var list: MutableList<LocalMedia>,var type : Int = 2) :
    RecyclerView.Adapter<GridImgAdapter.MyViewHolder>() {

    /**
     * View type returned for the trailing add cell; TYPE_PICTURE marks every image cell.
     */
    val TYPE_CAMERA = 1
    val TYPE_PICTURE = 2
    /**
     * Cap on images; while the list is smaller, one add cell is appended, and any cap above 3 also
     * gives each cell a bottom margin.
     */
    private var selectMax = 3
    var height = 0

    fun setSelectMax(selectMax: Int) {
        this.selectMax = selectMax
    }
    /**
     * Side of each square cell in dp, converted with DensityUtil.dip2px on every bind.
     */
    fun setItemHeight(height: Int){
        this.height=height
    }

    /**
     * With selectMax 3, two images give 3 items (the last is the add cell), and three images give
     * 3 items with no add cell.
     */
    override fun getItemCount(): Int {
        return if (list.size < selectMax) {
            list.size + 1
        } else {
            list.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isShowAddItem(position)) {
            TYPE_CAMERA
        } else {
            TYPE_PICTURE
        }
    }

    /**
     * True only for the slot one past the last image, which exists only when getItemCount added
     * it.
     */
    private fun isShowAddItem(position: Int): Boolean {
        val size: Int = if (list.size == 0) 0 else list.size
        return position == size
    }

    //添加删除回调
    interface onAddPicClickListener {
        fun onAddPicClick()
        fun onDeletePicClick(index: Int)
    }

    /**
     * onDeletePicClick is called through !!, so a listener has to be set before any delete click.
     */
    private var mOnAddPicClickListener: onAddPicClickListener? = null

    fun setOnPicClickListner(mOnAddPicClickListener: onAddPicClickListener?) {
        this.mOnAddPicClickListener = mOnAddPicClickListener
    }

    /**
     * type 1, 3 and 4 restyle the add area; any other value, including the default 2, keeps the
     * layout as inflated. Every holder is styled, since each item contains the add area and only
     * hides it for images.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.update_img_item, parent, false)
        when(type){
            1 -> {
                view.findViewById<View>(R.id.rv_add_img).setBackgroundResource(R.mipmap.ic_photo_bg1)
                view.findViewById<TextView>(R.id.addPhoto).setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.ic_photo,0,0)
                view.findViewById<TextView>(R.id.addPhoto).text = "上传凭证\n(最多3张)"

            }
            3 -> {
                view.findViewById<View>(R.id.rv_add_img).setBackgroundResource(R.color.v2_bottom_bg)
                (view.findViewById<View>(R.id.addPhoto) as TextView).visibility=View.GONE
                (view.findViewById<View>(R.id.addPhoto2) as ImageView).visibility=View.VISIBLE
            }
            4 -> {
                view.findViewById<View>(R.id.rv_add_img).setBackgroundResource(R.color.white)
                view.findViewById<TextView>(R.id.addPhoto).setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.ic_photo,0,0)
                (view.findViewById<View>(R.id.addPhoto) as TextView).text = "(最多5张)"
                view.findViewById<TextView>(R.id.addPhoto).setTextColor(context.resources.getColor(R.color.v2_font_7C7E80))
            }
        }
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Fresh params on each bind with equal width and height, so every cell is square.
        val params= RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.width = DensityUtil.dip2px(context,height.toFloat())
        params.height = DensityUtil.dip2px(context,height.toFloat())
        // The extra bottom margin is given only when the cap is above 3, for example 5.
        if (selectMax > 3) {
            params.bottomMargin = DensityUtil.dip2px(context, 10f)
        }
        holder.rv_main.layoutParams=params

        // The add cell shows rv_add_img and hides rv_body; image cells do the reverse.
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.rv_add_img.visibility = View.VISIBLE
            holder.rv_body.visibility = View.GONE
            holder.rv_add_img.setOnClickListener {
                if (mOnAddPicClickListener != null) {
                    mOnAddPicClickListener!!.onAddPicClick()
                }
            }
        } else {
            holder.rv_add_img.visibility = View.GONE
            holder.rv_body.visibility = View.VISIBLE
            // The click uses the position captured at bind time, so the whole range after it is
            // rebound to refresh those captured positions.
            holder.iv_delete.setOnClickListener {
                // Removes the entry from the shared list before the listener hears of it, so the
                // listener sees the shortened list.
                list.removeAt(position)
                mOnAddPicClickListener!!.onDeletePicClick(position)
                notifyItemRemoved(position)
                // Rebinds cells from the removed position on, so each later cell gets its shifted
                // index and the add cell can reappear.
                notifyItemRangeChanged(position, list.size)
            }
            val media: LocalMedia = list[position]
            // Loads the compressed file path and shows the same icon while loading and on error.
            Glide.with(holder.itemView.context).load(media.compressPath)
                .apply(RequestOptions().error(R.mipmap.weight_empty_icon).placeholder(R.mipmap.weight_empty_icon))
                .into(holder.iv_picture)
            holder.itemView.setOnClickListener {
                // The item click listener is called through !!, so it has to be set before any
                // image cell is tapped.
                mItemClickListener!!.onItemClick(
                    position,
                    it,
                )
            }
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not search the layout again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rv_main: RelativeLayout = itemView.findViewById(R.id.rv_main)
        val rv_add_img: View =itemView.findViewById(R.id.rv_add_img)
        val rv_body: View =itemView.findViewById(R.id.rv_body)
        val iv_picture: ImageView = itemView.findViewById(R.id.iv_picture)
        val iv_delete: ImageView = itemView.findViewById(R.id.iv_delete)
    }

    /**
     * 点击事件回调
     */
    fun interface OnItemClickListener {
        fun onItemClick(position: Int, v: View?)
    }

    var mItemClickListener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mItemClickListener = listener
    }
}
