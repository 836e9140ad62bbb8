/*
 * Static factory that returns Retrofit service proxies for the app's API interfaces. Each method
 * gets the one shared RetrofitProvider from RetrofitProviderHolder and picks one of its lazily
 * built Retrofit instances, each tied to one base URL. It then calls create for the interface,
 * giving a new proxy on each call while the Retrofit underneath is reused. Most interfaces go to
 * the mobile host, and the rest use the default, api, upload, app-daike, secondary or tertiary
 * hosts. Method and interface names differ, for example createOrderApi returns BankCardApi, so
 * choose by the return type.
 */
package com.elladex.cip.users.data;

import com.elladex.cip.users.api.AppHomeApi;
import com.elladex.cip.users.api.AreaFlightApi;
import com.elladex.cip.users.api.BankCardApi;
import com.elladex.cip.users.api.CardApi;
import com.elladex.cip.users.api.CardTypeApi;
import com.elladex.cip.users.api.CipApi;
import com.elladex.cip.users.api.DiscoveryApi;
import com.elladex.cip.users.api.EdaiboApi;
import com.elladex.cip.users.api.HangYanApi;
import com.elladex.cip.users.api.HangYiApi;
import com.elladex.cip.users.api.PartnerApi;
import com.elladex.cip.users.api.SmsCodeApi;
import com.elladex.cip.users.api.SysTimeApi;
import com.elladex.cip.users.api.UnionPayApi;
import com.elladex.cip.users.api.UploadApi;
import com.elladex.cip.users.api.VoucherApi;
import com.elladex.cip.users.api.service.LuggageTagApi;
import com.elladex.cip.users.api.service.PushApi;
import com.elladex.cip.users.api.service.ScanService;
import com.elladex.cip.users.data.api.UserApi;

public class ApiServiceFactory {
    /**
     * Uses the default Retrofit, whose base URL is the defaultUrl resource.
     */
    public static HangYiApi createCommonApi() {
        return RetrofitProviderHolder.getInstance().getDefaultRetrofit().create(HangYiApi.class);
    }

    /**
     * The mobile Retrofit, based on the mobile_url string, is built on first use by any of the
     * mobile-host methods here.
     */
    public static CipApi createMobileApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(CipApi.class);
    }

    public static AreaFlightApi createAccountApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(AreaFlightApi.class);
    }
    public static BankCardApi createOrderApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(BankCardApi.class);
    }

    /**
     * App-daike Retrofit, based on the agent_url string resource.
     */
    public static UnionPayApi createAppDaikeApi() {
        return RetrofitProviderHolder.getInstance().getAppDaikeRetrofit().create(UnionPayApi.class);
    }

    public static CardApi createHotelApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(CardApi.class);
    }
    /**
     * Api Retrofit, based on the apiUrl resource read at class load.
     */
    public static HangYanApi createPayApi() {
        return RetrofitProviderHolder.getInstance().getApiRetrofit().create(HangYanApi.class);
    }

    public static DiscoveryApi createTicketApi() {
        return RetrofitProviderHolder.getInstance().getAppDaikeRetrofit().create(DiscoveryApi.class);
    }

    public static EdaiboApi createFileApi() {
        return RetrofitProviderHolder.getInstance().getAppDaikeRetrofit().create(EdaiboApi.class);
    }

    /**
     * Upload Retrofit, based on AppConfig's upload address with "/" appended.
     */
    public static UploadApi createUploadApi() {
        return RetrofitProviderHolder.getInstance().getUploadRetrofit().create(UploadApi.class);
    }

    public static PartnerApi createTripApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(PartnerApi.class);
    }


    public static CardTypeApi createSettingsApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(CardTypeApi.class);
    }

    /**
     * Secondary Retrofit, based on secondaryUrl.
     */
    public static SmsCodeApi createShareApi() {
        return RetrofitProviderHolder.getInstance().getSecondaryRetrofit().create(SmsCodeApi.class);
    }

    public static AppHomeApi createMessageApi() {
            return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(AppHomeApi.class);
        }

    /**
     * Tertiary Retrofit, based on tertiaryUrl.
     */
    public static SysTimeApi createReportApi() {
        return RetrofitProviderHolder.getInstance().getTertiaryRetrofit().create(SysTimeApi.class);
    }

    public static VoucherApi createSearchApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(VoucherApi.class);
    }

    /**
     * The older screens' services (luggage tags, QR scan, push channel, system messages), which no
     * current interface declares; on the mobile host.
     */
    public static LuggageTagApi createLuggageTagApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(LuggageTagApi.class);
    }

    public static ScanService createScanService() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(ScanService.class);
    }

    public static PushApi createPushApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(PushApi.class);
    }

    /**
     * Also on the mobile Retrofit, so it shares that client's header interceptor and cache.
     */
    public static UserApi createUserApi() {
        return RetrofitProviderHolder.getInstance().getMobileRetrofit().create(UserApi.class);
    }
}
