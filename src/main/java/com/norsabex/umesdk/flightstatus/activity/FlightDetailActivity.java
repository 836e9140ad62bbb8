/*
 * Shows one flight's status in a WebView page loaded from the app's assets, and links that page to
 * native requests. When the page finishes loading, flight data passed in the Intent is filtered to
 * the matching flight, or a search request is sent instead. The result is pushed to the page's
 * render function as escaped JSON. The page calls back through an injected window.jsInterface
 * object whose calls arrive as prompt messages, which onJsPrompt parses and dispatches to the
 * refresh, go, follow and unfollow methods. Replies to search, follow and unfollow all come back
 * to flowHandler, which tells them apart by request id.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sAddAttention;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

public class FlightDetailActivity extends BaseActivity {

	/**
	 * 存储订阅的航班参数
	 */
	long subId;
	
	/**
	 * Injected after every page load; the typeof check makes repeat injection harmless.
	 * onNativeFunction serialises its call as JSON carrying obj 'jsInterface', the function name
	 * and three arguments, and passes it to prompt(), which onJsPrompt intercepts. For example,
	 * onNativeFunction('refresh','PEK','SHA') sends
	 * {obj:'jsInterface',func:'refresh',args:['PEK','SHA',null]}.
	 */
	public static final String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){" +
			"if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else " +
				"{   window.jsInterface = {         onNativeFunction:function(funct,arg0,arg1,arg2) " +
			"{       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]})); }," +
			"};}})()";
	
	/**
	 * 访问机场方法需调用的第三方Userid,java层访问web时使用
	 */
	public String mThirdUserId = "";
	
	/**
	 * 访问机场方法需调用的第三方机场code,javaweb时使用
	 */
	public String mAirport = "";
	
  /**
   * 查询航班后返回的数据,JSONDATA格式的数据
   */
  S2cFlyStatusOrFlyList s2cFlyStatusOrFlyList;
  
  /**
	 * 是否需要请求服务，默认需要请求服务
	 */
	boolean needRequest = true;
	
  @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setTitle("航班详情");
    webView.loadUrl("file:///android_asset/src/pages/detail/index.html");
    webView.setWebViewClient(webclient);
    webView.setWebChromeClient(wcclient);
    webView.removeJavascriptInterface("searchBoxJavaBridge_");
	webView.removeJavascriptInterface("accessibility");
	webView.removeJavascriptInterface("accessibilityTraversal");
    // The spinner is dismissed by flowHandler when a reply message arrives.
    showProgressLoading();
    
    // mThirdUserId read here is later sent as the user token when following a flight.
    alertSetting();
  }
  
  /**
   * 从Intent中读取第三方用户id和机场code
   */
  private void alertSetting(){
	  Bundle extras = getIntent().getExtras();
	  if (extras != null) {
		 // Keys are checked first so that a missing key leaves the empty-string default instead of
		 // the null Bundle.getString would return.
		 if(extras.containsKey("third_user_id")){
			 mThirdUserId = extras.getString("third_user_id");
		 }
		 if(extras.containsKey("airport_code")){
			 mAirport = extras.getString("airport_code");
		 }
	  }
  }
  private WebViewClient webclient = new WebViewClient() {
    @Override
    public void onLoadResource(WebView view, String url) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning false lets the WebView load every navigation itself.
      return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
      Intent containedIntent=getIntent();
      boolean hasdata=false;
      // A 'data' extra holding an array of S2cSearchFlyByCode lets the page render without a
      // network call; otherwise service() runs a search.
      if (containedIntent != null && containedIntent.getExtras() != null && containedIntent.getExtras().containsKey("data")) {
    	  //获取传入的航班列表数据，选出与出发地、目的地、航班号一致的航班
          Object objects[] = (Object[]) containedIntent.getExtras().getSerializable("data");
          // Every entry matching departure, destination and flight number replaces the previous
          // one, so the last match wins. With no match the field keeps its prior value, which is
          // null on first load, and Gson turns that null into the text null.
          for (int i = 0; i < objects.length; i++) {
            S2cSearchFlyByCode code = (S2cSearchFlyByCode) objects[i];
            if (DEP_CODE.equals(code.getPairport1()) && DES_CODE.equals(code.getPairport2())
                && F_NUM.equals(code.getPflycode())) {
              s2cFlyStatusOrFlyList = new S2cFlyStatusOrFlyList();
              s2cFlyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[] { code });
            }
          }
          hasdata=true;
          String s = gson.toJson(s2cFlyStatusOrFlyList);
          String s2 = gson.toJson(Tools.getAttentions());
          // Each value passes through jsLiteral so quotes or control characters can't end the
          // single-quoted JS strings early; hasdata is always true on this branch.
          String url1 = "javascript:render('" + jsLiteral(UA) + "','" + jsLiteral(s) + "','" + jsLiteral(s2) + "','" + hasdata+ "')";
          webView.loadUrl(url1);
      }else{
        service();
      }
      
      //加入js脚本传递接口
      webView.loadUrl(WEBVIEWJSDEC);
    }
  };

  private WebChromeClient wcclient = new WebChromeClient() {
//	webView与js交互时
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        result.cancel();//这里屏蔽掉js中的confirm很关键，如果不屏蔽，直接使用，程序会等着你处理confirm，整个js会阻塞
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    	// Only prompts built by WEBVIEWJSDEC contain 'jsInterface'; other prompts return false and
    	// get the WebView's default handling.
    	if(!TextUtils.isEmpty(message) && message.contains("jsInterface")){
    		JSParamInf param = gson.fromJson(message, JSParamInf.class);
    		if(param != null){
    			// Each handler needs its string arguments to be non-empty: refresh runs only when
    			// both args[0] and args[1] are set, while attentionService and
    			// cancleAttentionService take no arguments.
    			if(param.getFunc().equals("goAirport")){
    				if(!isEmptyString(param.getArgs()[0])){
    					goAirport(param.getArgs()[0]);
    				}
    			}else if(param.getFunc().equals("refresh")){
    				if(!isEmptyString(param.getArgs()[0])
    						&&!isEmptyString(param.getArgs()[1])){
    					refresh(param.getArgs()[0],param.getArgs()[1]);
    				}
    			}else if(param.getFunc().equals("go")){
    				if(!isEmptyString(param.getArgs()[0])){
    					go(param.getArgs()[0]);
    				}
    			}else if(param.getFunc().equals("attentionService")){
    				attentionService();
    			}else if(param.getFunc().equals("cancleAttentionService")){
    				cancleAttentionService();
    			}
    		}
    		// Cancelling answers the prompt with null, and returning true suppresses the dialog;
    		// this holds even for unknown function names.
    		result.cancel();
    		return true;
    	}else{
    		return false;
    	}
    }
  };
  public static boolean isEmptyString(String str) {
      return str == null || str.length() == 0;
  }

  private static String jsLiteral(String value) {
      if (value == null) {
          return "null";
      }
      StringBuilder sb = new StringBuilder(value.length() + 16);
      for (int i = 0; i < value.length(); i++) {
          char c = value.charAt(i);
          if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                  || c == '&' || c == '\u2028' || c == '\u2029') {
              sb.append(String.format("\\u%04x", (int) c));
          } else {
              sb.append(c);
          }
      }
      return sb.toString();
  }
	
  protected void service() {
    // Only flight number and date are required; the departure and destination codes go into the
    // request as they are, even if empty.
    if(!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE) ){
      C2sSearchFlyByCode req = new C2sSearchFlyByCode();
      req.setRflycode(F_NUM);
      req.setRdate(F_DATE);
      req.setRendcity(DES_CODE);
      req.setRstartcity(DEP_CODE);
      // The key is built from the same four values in the order flight number, destination,
      // departure, date; refresh() keeps this order with its own codes.
      String apikey = Tools.getKey(getApplicationContext(), new String[] { F_NUM, DES_CODE, DEP_CODE, F_DATE });
      // Request id 3 on the Resp is the value flowHandler tests to treat the reply as a flight
      // search.
      doBusiness(new Req("query", "300027", req, 3, apikey), new Resp(3, "",
             "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler));
    }else{
   	 Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Handles replies for all three requests. what 1 carries data, split by requestid into 3
   * (search), 0 (follow) and 77 (unfollow); what 2 only shows a not-found toast.
   */
  protected Handler flowHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // Every message ends the loading spinner, whatever its outcome.
      dismissProgressLoading();
      Bundle data = msg.getData();
      int requestid = data.getInt("requestid");
      switch (msg.what) {
        case 1: {
          if (requestid == 3) {
            s2cFlyStatusOrFlyList = (S2cFlyStatusOrFlyList) data.getSerializable("data");
            if (s2cFlyStatusOrFlyList != null) {
              // The returned list is copied into pflystatus, the array that every later step and
              // getC2sAddAttention read.
              s2cFlyStatusOrFlyList.setPflystatus(s2cFlyStatusOrFlyList.getS2cFlightStatusReturnForSDKList());
            }
            // Airport filtering and navigation happen only for ptype "1"; any other type is
            // rendered as returned.
            if(s2cFlyStatusOrFlyList != null && "1".equals(s2cFlyStatusOrFlyList.getPtype())){
              //根据请求的返回值，来处理接下来的业务
              S2cSearchFlyByCode[] flyinfos = s2cFlyStatusOrFlyList.getPflystatus();

              boolean fromFlightList = false;
              if(getIntent() != null
                      && getIntent().getExtras() != null
                      && getIntent().getExtras().containsKey(""))
              {
                String str = getIntent().getExtras().getString("");
                fromFlightList = (str != null && str.equals("FlightListActivity"));
              }
                // When coming from the list screen, the codes are taken from the extras and the
                // results are filtered back to one flight, the same way onPageFinished does it.
                if(fromFlightList){
                  DEP_CODE = getIntent().getExtras().getString("dep_code");
                  DES_CODE = getIntent().getExtras().getString("des_code");
                  for (int i = 0; i < flyinfos.length; i++) {
                    S2cSearchFlyByCode code = (S2cSearchFlyByCode) flyinfos[i];
                    if (DEP_CODE.equals(code.getPairport1()) && DES_CODE.equals(code.getPairport2())
                            && F_NUM.equals(code.getPflycode())) {
                      s2cFlyStatusOrFlyList = new S2cFlyStatusOrFlyList();
                      s2cFlyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[] { code });
                    }
                  }
                }
              // When there are several flights and no prior choice, the array is handed to
              // FlightListActivity and this screen finishes; break leaves the switch, so nothing
              // is rendered. For example, three results open the list, while one result goes on to
              // render.
              if(!fromFlightList&&flyinfos.length>1){
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",flyinfos);
                intent.putExtras(bundle);
                intent.setClass(FlightDetailActivity.this, FlightListActivity.class);
                startActivity(intent);
                FlightDetailActivity.this.finish();
                break;
              }else if(!fromFlightList&&flyinfos.length>0){
                // A single result fixes the departure and destination codes that
                // cancleAttentionService later compares against.
                DEP_CODE = flyinfos[0].getPairport1();
                DES_CODE = flyinfos[0].getPairport2();
              }
            }
            
            String s = gson.toJson(s2cFlyStatusOrFlyList);
            String s2 = gson.toJson(Tools.getAttentions());
            String url1 = "javascript:render('" + jsLiteral(UA) + "','" + jsLiteral(s) + "','" + jsLiteral(s2) + "','true')";
            webView.loadUrl(url1);

          } else if (requestid == 0) {
            S2cSubFlightstatus piece = (S2cSubFlightstatus) data.getSerializable("data");
            if (piece != null) {
              long result = piece.getResult();
              // On result 0 the page gets '1', and an AttentionData built from the first flight,
              // carrying the returned subscription id, is added to the local list. Results -1 and
              // -2 map to '0' and '-2'; any other result changes nothing.
              if (result == 0) {
                webView.loadUrl("javascript:showFollowResult('subscribe','1')");
                S2cSearchFlyByCode s2cFlightstatusForSDK = s2cFlyStatusOrFlyList.getPflystatus()[0];

                AttentionData ad = new AttentionData();
                ad.setPcity1(s2cFlightstatusForSDK.getPairport1());
                ad.setPcity2(s2cFlightstatusForSDK.getPairport2());
                ad.setPdate1(s2cFlightstatusForSDK.getPdate1());
                ad.setPflycode(s2cFlightstatusForSDK.getPflycode());
                ad.setSessionId("");
                ad.setSubId(piece.getPsubid());
                Tools.add2AttentionList(ad);
              } else if (result == -1) {
                webView.loadUrl("javascript:showFollowResult('subscribe','0')");
              } else if (result == -2) {
                webView.loadUrl("javascript:showFollowResult('subscribe','-2')");
                Toast.makeText(getApplicationContext(), "你已关注此航班！", Toast.LENGTH_SHORT).show();
              }
            }
          }else if (requestid == (int)77){
            S2cCancelSubFs s2cCancelSubFs = (S2cCancelSubFs) data.getSerializable("data");
            // A null reply and any non-zero result both report '0'. On success, the entry whose id
            // cancleAttentionService stored in subId is removed locally.
            if(s2cCancelSubFs != null && s2cCancelSubFs.getResult() == 0){
              webView.loadUrl("javascript:showFollowResult('cancelSubscribe','1')");
              Tools.removeAttention(subId);

            } else {
              webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
            }

          }
          break;
        }
        case 2: {
          Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
          break;
        }
      }
    }
  };
  
  
  /**
   * 点击机场名时由js调用，当前为空实现
   * @param airport
   */
  public void goAirport(String airport){
  }
  
  
  /**
	 * 刷新航班事件
	 * @param departureCode
	 * @param destinationCode
	 */
	public void refresh(String departureCode,String destinationCode){
	    C2sSearchFlyByCode req = new C2sSearchFlyByCode();
	    req.setRflycode(F_NUM);
	    req.setRdate(F_DATE);
	    req.setRendcity(destinationCode);
	    req.setRstartcity(departureCode);
	    String apikey = Tools.getKey(getApplicationContext(), new String[] { F_NUM, destinationCode, departureCode, F_DATE });
	    doBusiness(new Req("query", "300027", req, 3, apikey), new Resp(3, "",
	           "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler));
	}
  
  
  /**
   * 跳转到指定航班号的详情页
   * @param fnum=>F_NUM
   */
  public void go(String fnum){
  	// The new activity gets no extras, so its page load takes the service() path.
  	F_NUM = fnum;
  	Intent intent = new Intent();
      intent.setClass(FlightDetailActivity.this, FlightDetailActivity.class);
      startActivity(intent);
  }
  
  /**
   * 请求关注当前航班的动态
   */
  public void attentionService(){
	  // Uses request id 0 and an empty key. s2cFlyStatusOrFlyList must already hold at least one
	  // flight, because getC2sAddAttention reads entry 0.
	  doBusiness(new Req("query", "100074", getC2sAddAttention(), 3, ""), new Resp(0, "",
              "com.norsabex.umesdk.flightstatus.data.s2c.S2cSubFlightstatus", flowHandler));
  }
  
  /**
   * 根据当前航班构建关注请求参数
   * @return
   */
  private C2sAddAttention getC2sAddAttention(){
	  // Every field below comes from the first flight in the current result.
	  S2cSearchFlyByCode s2cFlightstatusForSDK = s2cFlyStatusOrFlyList.getPflystatus()[0];
	  C2sAddAttention mC2sAddAttention = new C2sAddAttention();
	  mC2sAddAttention.setUserToken("");
	  mC2sAddAttention.setRairline(s2cFlightstatusForSDK.getPname());
	  mC2sAddAttention.setRflightno(s2cFlightstatusForSDK.getPflycode());
	  mC2sAddAttention.setRflightdate(s2cFlightstatusForSDK.getPdate1());
	  mC2sAddAttention.setRfromcity(s2cFlightstatusForSDK.getPairport1());
	  mC2sAddAttention.setRtocity(s2cFlightstatusForSDK.getPairport2());
	  mC2sAddAttention.setRentrance("5");
	  mC2sAddAttention.setRsubtype("1");
	  mC2sAddAttention.setRrecvrole("0");
	  mC2sAddAttention.setRdeptime(s2cFlightstatusForSDK.getPplantime1());
	  mC2sAddAttention.setRarrtime(s2cFlightstatusForSDK.getPplantime2());
	  // Replaces the empty token set above with the third-party user id read in alertSetting.
	  mC2sAddAttention.setUserToken(mThirdUserId);
	  return mC2sAddAttention;
  }
 /**
  * 取消航班动态服务和提醒
  */
  public void cancleAttentionService(){
	  List<AttentionData> attentionLists = Tools.getAttentionList();
		if (attentionLists != null && attentionLists.size() > 0) {
			// The last entry matching departure, destination, date and flight number sets subId.
			// With no match, subId keeps its earlier value, which is 0 before any match.
			for (int j = 0; j < attentionLists.size(); j++) {
				AttentionData ad = attentionLists.get(j);
				if (DEP_CODE.equals(ad.getPcity1()) && DES_CODE.equals(ad.getPcity2())
						&& F_DATE.equals(ad.getPdate1()) && F_NUM.equals(ad.getPflycode())) {
					subId = ad.getSubId();
				}
			}
		}

	  C2sCancelSubFs request = new C2sCancelSubFs();
		List<String> subidList = new ArrayList<String>();
		// The id is sent as text in a one-element list, so 1234 becomes ["1234"].
		subidList.add("" + subId);
		request.setSubidList(subidList);
	  // Request id 77 routes the reply to the cancel branch of flowHandler.
	  doBusiness(new Req("query", "200305", request, 3, ""), new Resp(77, "对不起，删除关注失败",
	          "com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs", flowHandler));
  }
  
}
