/*
 * Loads one recycling-knowledge article by id for InformationDetailActivity and reports a click on
 * it. The detail request hands the reply's data to updateData. The click request sends the article
 * id together with the signed-in account id from HAccountManager and ignores a successful reply.
 * If either request fails, it toasts the server message.
 */
package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.presenter.base.BasePresenter;
import com.lib.jiabao.view.main.home.InformationDetailActivity;

/*************************************************************************************
 * Responsible for:回收知识详情
 *************************************************************************************/
public class InformationDetailPresenter extends BasePresenter<InformationDetailActivity> {

    public void netKnowlegeDetail(int id) {
        userRepository.netKnowlegeDetail(id, new IResponseCallBack<KnowledgeBean>() {
            @Override
            public void onSuccess(KnowledgeBean knowledgeBean) {
                getView().updateData(knowledgeBean.getData());
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }

    public void netKnowledgeClick(int id) {
        userRepository.netKnowledgeClick(id, HAccountManager.sharedInstance().getId(),new IResponseCallBack<BaseBean>() {
            // A successful click report changes nothing on screen; the view is not called.
            @Override
            public void onSuccess(BaseBean knowledgeBean) {

            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }
}
