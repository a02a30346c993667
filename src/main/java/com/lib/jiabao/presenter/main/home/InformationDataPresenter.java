package com.lib.jiabao.presenter.main.home;

import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lanlatro.httplib.net.IResponseCallBack;
import com.lanlatro.httplib.net.OkHttpException;
import com.lib.jiabao.presenter.base.FragmentBasePresenter;
import com.lib.jiabao.view.main.home.InformationDataFragment;

/*************************************************************************************
 * Responsible for:回收知识
 *************************************************************************************/
public class InformationDataPresenter extends FragmentBasePresenter<InformationDataFragment> {

    /**
     *请求回收知识联网链接
     */
    public void netKnowlegeList(int typeId) {
        // typeId is forwarded as the knowledge type to request; the view gets only the data list, so
        // it decides whether to append or replace.
        userRepository.netKnowlegeList(typeId,new IResponseCallBack<KnowledgeBean>() {
            @Override
            public void onSuccess(KnowledgeBean knowledgeBean) {
                // A success body whose getData() is null is passed on as null.
                getView().updateListData(knowledgeBean.getData());
            }

            @Override
            public void onFailed(OkHttpException e) {
                ToastUtils.showShort(e.getEmsg());
            }
        });
    }


}
