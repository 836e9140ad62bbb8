package com.elladex.cip.users.api;

import com.elladex.cip.users.api.service.LuggageTagApi;
import com.elladex.cip.users.api.service.PushApi;
import com.elladex.cip.users.api.service.ScanService;
import com.elladex.cip.users.data.RetrofitProviderHolder;

/**
 * The older screens' services that no current interface declares (luggage tags, QR scan, push
 * channel). Like ApiServiceFactory, each call creates a fresh proxy on the mobile host.
 */
public class ServiceFactory {
    public static LuggageTagApi getLuggageTagApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(LuggageTagApi.class);
    }

    public static ScanService scanService() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(ScanService.class);
    }

    public static PushApi getPushApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(PushApi.class);
    }
}
