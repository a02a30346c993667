/*
 * Wraps the identity-check call behind a single shared instance: authentication passes the name
 * and ID card number straight to the user repository that Injection builds from the application
 * context. The result arrives only through callBack.
 */
package com.lib.jiabao.data.repository

import com.lanlatro.httplib.model.BaseBean
import com.lanlatro.httplib.net.IResponseCallBack
import com.lanlatro.httplib.net.Injection
import com.lib.jiabao.engine.MainApplication

class UserInformationRepository {

    fun authentication(
        name: String,
        idCard: String,
        callBack: IResponseCallBack<BaseBean>
    ) {
        Injection.provideUserRepository(MainApplication.getAppContext()).authentication(name,idCard,callBack)
    }

    private object Holder {
        val INSTANCE = UserInformationRepository()
    }

    companion object {

        val instance: UserInformationRepository = Holder.INSTANCE
    }

}
