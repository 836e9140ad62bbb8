package com.elladex.cip.users.data;

import com.elladex.cip.users.data.api.UserApi;

/**
 * The message services of the older screens, on the mobile host like ApiServiceFactory's.
 */
public class ApiFactory {
    public static UserApi getUserApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(UserApi.class);
    }
}
