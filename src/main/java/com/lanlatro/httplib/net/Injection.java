/*
 * Static factory for the user and general repositories; the general one gets the application
 * context, and the user one gets the given context plus a UserLocalData built from the application
 * context.
 */
package com.lanlatro.httplib.net;

import android.content.Context;

import com.lanlatro.httplib.UserLocalData;
import com.lanlatro.httplib.repository.GeneralRepository;
import com.lanlatro.httplib.repository.UserRepository;

public class Injection {
    public static UserRepository provideUserRepository(Context context) {
        return UserRepository.getInstance(context, UserLocalData.getInstance(context.getApplicationContext()));
    }
    public static GeneralRepository provideGeneralRepository(Context context) {
        return GeneralRepository.getInstance(context.getApplicationContext());
    }

}
