// Stand-in for the UC pay SDK's callback (cn.uc.paysdk.face.commons.SDKCallbackListener).
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onErrorResponse(SDKError error);

	void onSuccessful(int code, Response response);
}
