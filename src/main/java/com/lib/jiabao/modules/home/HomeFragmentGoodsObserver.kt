/*
 * Reacts to each goods response. With a non-empty list it hides the empty image and builds a
 * three-column grid with a new GoodsAdapter and click listener. With an empty list it shows the
 * empty image instead. A null response or a null goodsList changes nothing.
 */
package com.lib.jiabao.modules.home

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatro.httplib.model.Goods
import com.lanlatro.httplib.model.HomeGoodsResponse
import com.lib.jiabao.R

internal class HomeFragmentGoodsObserver(val fragment: HomeFragment) :
    Observer<HomeGoodsResponse> {
    override fun onChanged(response: HomeGoodsResponse?) {
        if (response == null) return
        response.goodsList?.let { gds ->
            if (gds.isNotEmpty()) {
                fragment.fragmentView.findViewById<ImageView>(R.id.ivGoodsEmpty).visibility = View.GONE
                fragment.fragmentView.findViewById<RecyclerView>(R.id.goodsRecyclerView).also {
                    it.layoutManager = GridLayoutManager(
                        fragment.requireContext(),
                        3
                    )

                    // A new adapter is created and stored on the fragment on every non-empty
                    // update, replacing the previous one; the list must really be a MutableList or
                    // this cast throws ClassCastException.
                    fragment.goodsAdapter = GoodsAdapter(gds as MutableList<Goods>)
                    // The listener gets the same list as the adapter, so the positions it receives
                    // map to the items shown.
                    fragment.goodsAdapter?.onItemClickListener =
                        HomeFragmentGoodsItemClick(gds, this@HomeFragmentGoodsObserver, response)

                    it.adapter = fragment.goodsAdapter
                }
            } else fragment.fragmentView.findViewById<ImageView>(R.id.ivGoodsEmpty).visibility = View.VISIBLE
        }
    }
}
