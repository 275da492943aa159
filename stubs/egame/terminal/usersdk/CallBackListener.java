// Stand-in for the egame user SDK's sign-in callback (egame.terminal.usersdk.CallBackListener).
package egame.terminal.usersdk;

public interface CallBackListener {
	void onSuccess(String result);

	void onFailed(int code);

	void onCancel();
}
