/*
 * Receives WeChat payment results and routes the user according to the global Data.isGoodsPay,
 * which other screens set before paying. onCreate and onNewIntent pass the intent to the SDK, and
 * only onResp acts. onResp handles pay responses only and switches on success, failure or cancel.
 * Within each outcome, the isGoodsPay value picks the next screen, a toast, or result code 2. The
 * static handleIntent is a separate helper that builds a PayResp straight from an intent's extras.
 */
package com.zalnetor.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnetor.android.Data;
import com.zalnetor.android.credit.CreditDetailedAccount;
import com.zalnetor.android.credit.CreditIndex;
import com.zalnetor.android.member.MembersOpened;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.payment.BuySuccess;
import com.zalnetor.android.payment.PaymentSuccess;
import com.zalnetor.android.payment.ShopkeeperSuccess;
import com.zalnetor.android.question.QuestionSuccessActivity;
import com.zalnetor.android.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
        // The SDK reads the launching intent and calls onResp with the payment result.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest delivery before dispatching it the same way
		// onCreate does.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	// 只处理支付结果的回调
	public static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// An intent whose "_wxapi_command_type" extra is missing reads as 0 and is rejected like
		// any non-pay command. Only pay commands become a PayResp built from the intent's extras.
		if (intent != null && handler != null) {
			if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
				return false;
			}
			handler.onResp(new PayResp(intent.getExtras()));
			return true;
		}
		return false;
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored, and the activity stays open.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:// 支付成功
					// Success routing: 1 and 7 open BuySuccess; 2 and 3 open CreditIndex with
					// status "2"; 4 opens PaymentSuccess with Data.status; 5 opens MembersOpened;
					// 6 opens ShopkeeperSuccess; 66 opens QuestionSuccessActivity; 77 and any
					// unlisted value only toast; 88 toasts and sets result code 2.
					if (Data.isGoodsPay==1) {
						startActivity(new Intent(WXPayEntryActivity.this, BuySuccess.class));
						finish();
					}else if (Data.isGoodsPay==2){
						Intent intent = new Intent(WXPayEntryActivity.this, CreditIndex.class);
						Bundle bundle = new Bundle();
						bundle.putString("status", "2");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if (Data.isGoodsPay==3){
						Intent intent = new Intent(WXPayEntryActivity.this, CreditIndex.class);
						Bundle bundle = new Bundle();
						bundle.putString("status", "2");
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if (Data.isGoodsPay==4){
						Intent intent = new Intent(WXPayEntryActivity.this, PaymentSuccess.class);
						Bundle bundle = new Bundle();
						bundle.putInt("status",Data.status);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if (Data.isGoodsPay==5){
						startActivity(new Intent(WXPayEntryActivity.this, MembersOpened.class));
						finish();
					}else if (Data.isGoodsPay==6){
						startActivity(new Intent(WXPayEntryActivity.this, ShopkeeperSuccess.class));
						finish();
					}else if (Data.isGoodsPay==7){
						startActivity(new Intent(WXPayEntryActivity.this, BuySuccess.class));
						finish();
					}else  if (Data.isGoodsPay==66){
						startActivity(new Intent(getApplication(), QuestionSuccessActivity.class));
						finish();
					}else  if (Data.isGoodsPay==77){
						ToastUtil.makeText(getApplication(), "支付成功");
						finish();
					}else if (Data.isGoodsPay==88) {
						ToastUtil.makeText(getApplication(), "支付成功");
						setResult(2);
						finish();
					}else {
						ToastUtil.makeText(getApplication(), "支付成功");
						finish();
					}
					break;
				case BaseResp.ErrCode.ERR_COMM:// 支付失败
					// For 1, the user returns to the order's OrderDetail using Data.orderId; for
					// 4, to CreditDetailedAccount with Data.status.
					if (Data.isGoodsPay==1) {
						Intent intent = new Intent(WXPayEntryActivity.this, OrderDetail.class);
						Bundle bundle = new Bundle();
						bundle.putInt("orderId",Data.orderId);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if (Data.isGoodsPay==2){
						finish();
					}else if (Data.isGoodsPay==3){
						finish();
					}else if (Data.isGoodsPay==4){
						Intent intent = new Intent(WXPayEntryActivity.this, CreditDetailedAccount.class);
						Bundle bundle = new Bundle();
						bundle.putInt("status",Data.status);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if (Data.isGoodsPay==5){
						startActivity(new Intent(WXPayEntryActivity.this, MembersOpened.class));
						finish();
					}else if (Data.isGoodsPay==88){
						ToastUtil.makeText(getApplication(), "支付失败");
						setResult(2);
						finish();
					}
					// Only this failure path resets isGoodsPay to -1; the success and cancel paths
					// leave the value as it was.
					Data.isGoodsPay=-1;
					finish();
					ToastUtil.makeText(getApplication(), "支付失败");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:// 支付取消
					// Cancel uses the same routing as failure for values 1 to 4 and shows the same
					// failure toast, but does not reset isGoodsPay.
					if (Data.isGoodsPay==1) {
						Intent intent = new Intent(WXPayEntryActivity.this, OrderDetail.class);
						Bundle bundle = new Bundle();
						bundle.putInt("orderId",Data.orderId);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}else if (Data.isGoodsPay==2){
						finish();
					}else if (Data.isGoodsPay==3){
						finish();
					}else if (Data.isGoodsPay==4){
						Intent intent = new Intent(WXPayEntryActivity.this, CreditDetailedAccount.class);
						Bundle bundle = new Bundle();
						bundle.putInt("status",Data.status);
						intent.putExtras(bundle);
						startActivity(intent);
						finish();
					}
					finish();
					ToastUtil.makeText(getApplication(), "支付失败");
					break;
				// Other error codes are ignored, and the activity stays open.
				default:
					break;
			}
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
}
