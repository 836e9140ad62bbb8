/*
 * Shows the user's followed flights in the bundled search page and lets page scripts call back
 * into native code. onCreate hides the toolbar, loads the page, installs webclient and wcclient
 * and shows the progress bar. When the page finishes, webclient queries the first stored followed
 * flight and injects a window.jsInterface shim, or renders an empty list if none are stored. The
 * shim calls prompt, and wcclient.onJsPrompt turns those calls into cancel or refresh requests.
 * flowHandler routes replies by request id: 3 for the initial query, REQ_REFRESH+position for
 * refreshes, and 77 or above for cancellations.
 */
package com.norsabex.umesdk.flightstatus.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norsabex.umesdk.busz.Req;
import com.norsabex.umesdk.busz.Resp;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.c2s.C2sSearchFlyByCode;
import com.norsabex.umesdk.flightstatus.data.s2c.AttentionData;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList;
import com.norsabex.umesdk.flightstatus.data.s2c.S2cSearchFlyByCode;
import com.norsabex.umesdk.helper.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注航班
 *
 */

public class FlightAttentionActivity extends BaseActivity {
	/**
	 * The script defines window.jsInterface only when it is absent. Its onNativeFunction packs the
	 * function name and three arguments into JSON tagged obj:'jsInterface' and hands that to
	 * prompt, where onJsPrompt receives it. It has the same text as the script injected in
	 * onPageFinished.
	 */
	public final static String WEBVIEWJSDEC = "javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {" 
	+"   window.jsInterface = {"
	+"         onNativeFunction:function(funct,arg0,arg1,arg2) {"
	+"       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]}));"
	+" },"
	+"};"
	+"}})()";
	
	
	private WebViewClient webclient = new WebViewClient(){
		
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
		}

		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}


		public void onLoadResource(WebView view, String url) {
			
		}

		public void onPageFinished(WebView view, String url) {
			//发送网络请求
			List<AttentionData> data = Tools.getAttentionList();
			// A null or empty list gets no network call: render receives an empty
			// S2cFlyStatusOrFlyList plus the stored attentions.
			if (data != null && data.size() > 0) {
				AttentionData attentionData = data.get(0);
				FlightAttentionActivity.F_NUM = attentionData.getPflycode(); 
				FlightAttentionActivity.F_DATE = attentionData.getPdate1();
				FlightAttentionActivity.DEP_CODE = attentionData.getPcity1();
				FlightAttentionActivity.DES_CODE = attentionData.getPcity2();
				// Only the first followed flight is queried on load; the page asks for the others
				// through refreshBg.
				service();
				webView.loadUrl("javascript:(function JsAddJavascriptInterface_(){if (typeof(window.jsInterface)!='undefined') { console.log('window.jsInterface_js_interface_name is exist!!');} else {" 
						+"   window.jsInterface = {"
						+"         onNativeFunction:function(funct,arg0,arg1,arg2) {"
						+"       return prompt(JSON.stringify({obj:'jsInterface',func:funct,args:[arg0,arg1,arg2]}));"
						+" },"
						+"};"
						+"}})()");
			}else {
				S2cFlyStatusOrFlyList sfl = new S2cFlyStatusOrFlyList();
				//更新数据,刷新数据
				webView.loadUrl("javascript:render('"+UA+"','"+ jsString(gson.toJson(sfl)) +"','"+jsString(gson.toJson(Tools.getAttentions()))+"','true')");
			}
			// The progress bar is hidden here as well because the empty-list path sends no request
			// and so gets no reply.
			dismissProgressLoading();
		};
		
	};
	
	
	private WebChromeClient wcclient = new WebChromeClient(){
		
		/**重写javascript确认对话框**/
        public boolean onJsConfirm(WebView view, String url, String message,JsResult result)   
        {   
            System.out.println(message);   
            result.cancel();   
            return false;   
        }  


	    /** 默认调用WEBVIEWJSDEC方法绑定js到window**/
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                String defaultValue, JsPromptResult result) {
            // 判断协议 ,解码，取出对应方法参数并调用，传参
        
            if(!TextUtils.isEmpty(message)){
                // Any prompt text containing jsInterface is treated as a bridge call and parsed as
                // JSParamInf. Only args[0] is used.
                if(message.contains("jsInterface")){
                    //解码 ，调用native方法
                    JSParamInf jsparam = gson.fromJson(message, JSParamInf.class); 
                    if(jsparam!=null){
                        if(jsparam.getFunc().equals("goAirport")){
                            if(!isEmptyString(jsparam.getArgs()[0])){
                                goAirport(jsparam.getArgs()[0]);
                            }
                        }else if(jsparam.getFunc().equals("cancleAttentionService")){//取消关注
                            if(!isEmptyString(jsparam.getArgs()[0])){
                                // args[0] is a list position; text that is not a number makes
                                // Integer.parseInt throw.
                                cancleAttentionService(Integer.parseInt(jsparam.getArgs()[0])); //数组索引
                            }
                        }else if(jsparam.getFunc().equals("refreshBg")){//刷新数据
                            if(!isEmptyString(jsparam.getArgs()[0])){
                                refresh(Integer.parseInt(jsparam.getArgs()[0])); //数组索引
                            }
                        }
                    }
                    // Cancelling the result and returning true stops the prompt dialog; the page's
                    // prompt call gets no value.
                    result.cancel();
                    return true;
                }
            }
            // Prompts that are not bridge calls get the WebView's default handling.
            return false;
        }
	};
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarVisibility(View.GONE);
		//加载静态页
		webView.loadUrl("file:///android_asset/src/pages/search/index.html");
		webView.setWebViewClient(webclient);
		webView.setWebChromeClient(wcclient);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");  
		webView.removeJavascriptInterface("accessibility");   
		webView.removeJavascriptInterface("accessibilityTraversal");
		showProgressLoading();
	}
	
	/**
	 * 取消关注
	 * @param position
	 */
	public void cancleAttentionService(int position){
		List<AttentionData> list =  Tools.getAttentionList();
		// Positions at or past the list end are ignored; a negative position makes get throw.
		if(position<list.size()){
			AttentionData data = list.get(position);
			subId = data.getSubId();
			C2sCancelSubFs requestData = new C2sCancelSubFs();
			List<String> subidList = new ArrayList<String>();
			subidList.add(subId+"");
			requestData.setSubidList(subidList);
			Req _Req = new Req("query", "200305", requestData,3,"");
			// The request id encodes the subscription as subId+77. For example, subId 5 gives 82,
			// and the requestId>77 branch removes attention 82-77=5. subId 0 gives 77, which takes
			// the branch that reads the subId field instead.
			Resp _Resp = new Resp((int)subId+77, "对不起，删除关注失败", "com.norsabex.umesdk.flightstatus.data.s2c.S2cCancelSubFs", flowHandler);
			doBusiness(_Req, _Resp);
		}
	}
	
	/**
	 * The last subscription id sent for cancelling, read back when a reply arrives with request id
	 * 77.
	 */
	long subId;
	
	public void goAirport(String programCode){
		
	}
	
	/**
	 * Refresh replies use ids REQ_REFRESH+position, which flowHandler recovers from the range
	 * [-1000, 0). For example, position 2 gives -998, and -998+1000 recovers index 2. Positions of
	 * 1000 or more would give ids of 0 or above and miss that branch.
	 */
	int REQ_REFRESH=-1000;
	
	public void refresh(int position){
			// Overwrites the same F_NUM, F_DATE, DEP_CODE and DES_CODE that service() reads. A
			// position outside the list makes get throw.
			AttentionData attentionData = Tools.getAttentionList().get(position);
			F_NUM = attentionData.getPflycode();
			F_DATE = attentionData.getPdate1();
			DEP_CODE = attentionData.getPcity1();
			DES_CODE = attentionData.getPcity2();
			if(!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE)){
				C2sSearchFlyByCode requestData = new C2sSearchFlyByCode();
				requestData.setRflycode(F_NUM);
				requestData.setRdate(F_DATE);
				requestData.setRendcity(DES_CODE);
				requestData.setRstartcity(DEP_CODE);
				// Same request and key layout as service(): flight number, destination, departure
				// and date, in that order.
				Req _Req = new Req("query", "300027", requestData,3,Tools.getKey(getApplicationContext(),F_NUM,DES_CODE,DEP_CODE,F_DATE));
				Resp _Resp = new Resp(REQ_REFRESH+position, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler);
				doBusiness(_Req, _Resp);
			}else{
				Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
			}
			
	}		
	
	static String jsString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\x25"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

     /**
      * Only null and zero length count as empty, so a string of spaces is treated as present.
      */
     public static boolean isEmptyString(String s)  
     {  
         if (s == null || s.length() == 0)  
         {  
             return true;  
         }  
           
         return false;  
     }  
	
	/**
	 * 发起http请求
	 */
	protected void service(){
		// F_NUM and F_DATE must be set beforehand; onPageFinished sets them from the first
		// followed flight before calling this.
		if(!TextUtils.isEmpty(F_NUM) && !TextUtils.isEmpty(F_DATE)){
			C2sSearchFlyByCode requestData = new C2sSearchFlyByCode();
			requestData.setRflycode(F_NUM);
			requestData.setRdate(F_DATE);
			requestData.setRendcity(DES_CODE);
			requestData.setRstartcity(DEP_CODE);
			Req _Req = new Req("query", "300027", requestData,3,Tools.getKey(getApplicationContext(),F_NUM,DES_CODE,DEP_CODE,F_DATE));
			Resp _Resp = new Resp(3, "", "com.norsabex.umesdk.flightstatus.data.s2c.S2cFlyStatusOrFlyList", flowHandler);
			doBusiness(_Req, _Resp);
		}else{
			Toast.makeText(getApplicationContext(), "请求参数不能为空", Toast.LENGTH_SHORT).show();
		}
		
	}		
	
	protected Handler flowHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply, including failures, hides the progress bar.
			dismissProgressLoading();
			Bundle b = msg.getData();
			int requestId = b.getInt("requestid");
			switch (msg.what) {
			case 1:
					if(requestId==3){
						S2cFlyStatusOrFlyList flyStatusOrFlyList = (S2cFlyStatusOrFlyList) b.getSerializable("data");
						// Copies the SDK list into pflystatus before reading it, so the filtering
						// below and the JSON sent to the page both use that array.
						flyStatusOrFlyList.setPflystatus(flyStatusOrFlyList.getS2cFlightStatusReturnForSDKList());
						// When ptype is "1" and there are several results, the code keeps only the
						// entry whose departure airport, arrival airport and flight number match
						// the first followed flight. If several match, the last one wins; if none
						// match, the full list is kept.
						if("1".equals(flyStatusOrFlyList.getPtype())){
							S2cSearchFlyByCode[] pflystatuses = flyStatusOrFlyList.getPflystatus();
							if (pflystatuses.length>1) {
								AttentionData data = Tools.getAttentionList().get(0);
								for (int i = 0; i < pflystatuses.length; i++) {
									S2cSearchFlyByCode pflystatus = pflystatuses[i];
									if (data.getPcity1().equals(pflystatus.getPairport1()) 
											&& data.getPcity2().equals(pflystatus.getPairport2()) 
											&& data.getPflycode().equals(pflystatus.getPflycode())) {
										flyStatusOrFlyList = new S2cFlyStatusOrFlyList();
										flyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[]{pflystatus});
									}
								}
							}
						}
						//更新数据,刷新数据
						webView.loadUrl("javascript:render('"+UA+"','"+jsString(gson.toJson(flyStatusOrFlyList))+"','"+jsString(gson.toJson(Tools.getAttentions()))+"','true')");
					}else if (requestId>=REQ_REFRESH && requestId<0) {
						S2cFlyStatusOrFlyList flyStatusOrFlyList = (S2cFlyStatusOrFlyList) b.getSerializable("data");
						flyStatusOrFlyList.setPflystatus(flyStatusOrFlyList.getS2cFlightStatusReturnForSDKList());
						int index = requestId - REQ_REFRESH; 
						if("1".equals(flyStatusOrFlyList.getPtype())){
							S2cSearchFlyByCode[] pflystatuses = flyStatusOrFlyList.getPflystatus();
							if (pflystatuses.length>1) {
								AttentionData data = Tools.getAttentionList().get(index);
								for (int i = 0; i < pflystatuses.length; i++) {
									S2cSearchFlyByCode pflystatus = pflystatuses[i];
									if (data.getPcity1().equals(pflystatus.getPairport1()) 
											&& data.getPcity2().equals(pflystatus.getPairport2()) 
											&& data.getPflycode().equals(pflystatus.getPflycode())) {
										flyStatusOrFlyList = new S2cFlyStatusOrFlyList();
										flyStatusOrFlyList.setPflystatus(new S2cSearchFlyByCode[]{pflystatus});
									}
								}
							}
						}
						//更新数据,刷新数据
						webView.loadUrl("javascript:refreshPage('"+index+"','"+jsString(gson.toJson(flyStatusOrFlyList))+"')");
					}else if(requestId==77){
						S2cCancelSubFs fs = (S2cCancelSubFs) b.getSerializable("data");
						int re = fs.getResult();
						if(re==0){//删除成功
							//更新数据,刷新数据
							webView.loadUrl("javascript:showFollowResult('cancelSubscribe','1')");
							Tools.removeAttention(subId);
						}else{
							webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
						}
						
					}else if(requestId>77){
						S2cCancelSubFs fs = (S2cCancelSubFs) b.getSerializable("data");
						int re = fs.getResult();
						if(re==0){//删除成功
							//更新数据,刷新数据
							webView.loadUrl("javascript:showFollowResult('cancelSubscribe','1')");
							Tools.removeAttention(requestId-77);
						}else{
							webView.loadUrl("javascript:showFollowResult('cancelSubscribe','0')");
						}
						
					}
				break;
			case 2:
				//无数据 返回
				Toast.makeText(getApplicationContext(), "很抱歉，暂时未查询到航班信息！", Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
