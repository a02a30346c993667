/*
 * Loads the four paged order lists shown by OrderFragment: waste orders, bulky items, large-item
 * pickup orders and self-delivery orders, each through its own repository call. The page string is
 * captured and handed back to the view with the data, so the fragment knows which page the result
 * belongs to. Every success stores the data first and then calls a matching refresh method.
 * Failures always toast the server message, and only the bulky and self-delivery lists also call
 * loadFail.
 */
package com.lib.jiabao.presenter.main.order;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeWasteOrderListBean;
import com.lanlatro.httplib.model.NormalWasteOrderListBean;
import com.lanlatro.httplib.model.SelfRecyclerBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.order.OrderFragment;

/**
 * desc   : 订单列表 逻辑类
 */
public class OrderFragmentPresenter extends FragmentBasePresenter<OrderFragment> {

    /**
     * 获取废品订单列表
     */
    public void getWasteList(final String page){
        // No user id is attached to this list request, unlike the other three.
        userRepository.getWasteList(page, new IResponseCallBack<NormalWasteOrderListBean>() {
            @Override
            public void onSuccess(NormalWasteOrderListBean data) {
                getView().updateNormalWaste(page, data);
                // The update call comes before the refresh call, the same order every list method
                // here uses.
                getView().refreshWasterList();
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                ToastUtils.showShort(failuer.getEmsg());
            }
        });
    }

    /**
     * 获取大件列表
     * @param page 分页
     * @param status 大件状态
     */
    public void getBulkList(final String page, String status){
        userRepository.getBulkList(HAccountManager.sharedInstance().getId() + "", page, status,
                new IResponseCallBack<LargeWasteOrderListBean>() {
                    @Override
                    public void onSuccess(LargeWasteOrderListBean data) {
                        getView().updateLargeWaste(page,data);
                        getView().refreshLargeWasteList();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                        // Besides the toast the view is told through loadFail; getWasteList and
                        // getLargeOrderList make no such call on failure.
                        getView().loadFail();
                    }
                });
    }

    /**
     * 获取大件订单列表
     *
     */
    public void getLargeOrderList(final String page){
        // Argument order is page then user id, the reverse of getBulkList and
        // getSelfRecyclingList, which put the user id first.
        userRepository.getLargeOrderList(page, HAccountManager.sharedInstance().getId() + "",
                new IResponseCallBack<LargeOrderBean>() {
                    @Override
                    public void onSuccess(LargeOrderBean data) {
                        getView().updateBigDoor(page,data);
                        getView().refreshBigDoorList();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                    }
                });
    }


    /**
     * 获取自送订单列表
     * @param page 页码
     * @param status 订单状态
     */
    public void getSelfRecyclingList(final String page, String status){
        // status is sent as given and is not handed back; only page goes to updateSelfRecycling.
        userRepository.getSelfRecyclingList(HAccountManager.sharedInstance().getId() + "", page, status,
                new IResponseCallBack<SelfRecyclerBean>() {
                    @Override
                    public void onSuccess(SelfRecyclerBean data) {
                        getView().updateSelfRecycling(page,data);
                        getView().refreshSelfList();
                    }

                    @Override
                    public void onFailed(OkHttpException failuer) {
                        ToastUtils.showShort(failuer.getEmsg());
                        getView().loadFail();
                    }
                });
    }
}
