// Stand-in for the egame exit dialog's callback (cn.play.dserv.ExitCallBack).
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
