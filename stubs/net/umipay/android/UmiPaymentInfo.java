// Stand-in for the UMI pay SDK's payment (net.umipay.android.UmiPaymentInfo).
package net.umipay.android;

/**
 * Each setter here ignores its argument and stores nothing, unlike the UMI SDK's payment class,
 * which keeps these values for the pay view.
 */
public class UmiPaymentInfo {
	public void setServiceType(int serviceType) {
	}

	public void setPayMoney(int payMoney) {
	}

	public void setDesc(String desc) {
	}

	public void setTradeno(String tradeno) {
	}

	public void setRoleGrade(String roleGrade) {
	}

	public void setRoleId(String roleId) {
	}

	public void setRoleName(String roleName) {
	}

	public void setServerId(String serverId) {
	}

	public void setCustomInfo(String customInfo) {
	}
}
