/*
 * Supplies the display text for the login, registration, account-binding and password-change
 * screens in six languages, with one enum constant per language. The plain methods in the enum
 * body at the end hold the English strings. Each other constant has its own body that overrides
 * those methods with its translation, and any getter a constant leaves out falls back to the
 * English text. Nothing is stored or shared, so callers can pick a constant and call its getters
 * in any order. The getters are package-private, so only code in this package can read them.
 */
package com.beldelin.platform.android;

public enum BeldelinLoginLang {

	// 繁体中文
	appLoginLangTW {
		// Traditional Chinese constant, which overrides every getter the enum declares. The
		// constants are declared in the order TW, CN, KR, TH, VN, EN, so ordinal() runs from 0 to
		// 5 in that order. Inserting a constant shifts every ordinal after it, and renaming one
		// changes what name() and valueOf() use. The final on each override has no effect on what
		// callers get, because a constant body is an anonymous class that nothing can extend.
		@Override
		final String getRegisterTitle() {
			return "帳號註冊";
		}

		@Override
		final String getAccountLabel() {
			return "帳號";
		}

		@Override
		final String getAccountInputHint() {
			// getAccountInputPrompt and getUsernameHint return this same text for TW. Because each
			// screen reads its own getter, editing this string does not change those two.
			return "多個字符或郵箱";
		}

		@Override
		final String getPasswordLabel() {
			return "密碼";
		}

		@Override
		final String getPasswordInputHint() {
			return "請輸入密碼";
		}

		// Go by the value, not the name: for TW this returns the word for email, which matches the
		// email contact hint below. CN and TH use this slot for a phone number instead.
		@Override
		final String getPhoneLabel() {
			return "郵箱";
		}

		@Override
		final String getRegisterContactHint() {
			return "郵箱(建議填寫)";
		}

		@Override
		final String getBackButton() {
			return "返回";
		}

		@Override
		final String getSubmitButton() {
			return "提交註冊";
		}

		// Unlike the other TW labels, this one keeps its trailing colon inside the string.
		@Override
		final String getCurrentAccountLabel() {
			return "當前帳號:";
		}

		@Override
		final String getChangeAccountButton() {
			return "更換帳號";
		}

		@Override
		final String getEnteringGameText() {
			return "正在進入遊戲...";
		}

		@Override
		final String getBindAccountButton() {
			return "綁定帳號";
		}

		@Override
		final String getChangePasswordButton() {
			return "修改密碼";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "修改帳號密碼";
		}

		@Override
		final String getOldPasswordLabel() {
			return "原密碼";
		}

		@Override
		final String getOldPasswordHint() {
			return "請輸入原密碼";
		}

		@Override
		final String getNewPasswordLabel() {
			return "新密碼";
		}

		@Override
		final String getNewPasswordHint() {
			return "請輸入新密碼";
		}

		@Override
		final String getConfirmNewPasswordHint() {
			return "請確認新密碼";
		}

		@Override
		final String getCancelChangeButton() {
			return "取消修改";
		}

		@Override
		final String getSubmitChangeButton() {
			return "提交修改";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "密碼修改成功";
		}

		@Override
		final String getBindFormalAccountButton() {
			return "綁定正式帳號";
		}

		// getAccountLabel and getAccountFormLabel repeat this value for TW. Each is still a
		// separate getter, so a change here affects only this one.
		@Override
		final String getAccountFieldLabel() {
			return "帳號";
		}

		@Override
		final String getAccountInputPrompt() {
			return "多個字符或郵箱";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "密碼";
		}

		@Override
		final String getPasswordPrompt() {
			return "請輸入密碼";
		}

		@Override
		final String getConfirmPasswordHint() {
			return "請確認密碼";
		}

		@Override
		final String getCancelButton() {
			return "取消";
		}

		@Override
		final String getConfirmButton() {
			return "確定";
		}

		@Override
		final String getAccountBoundMessage() {
			return "綁定成功";
		}

		@Override
		final String getLoadingText() {
			return "加載中...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "聯網失敗，請檢查網絡設置";
		}

		@Override
		final String getLoginCancelledMessage() {
			return "取消登入";
		}

		@Override
		final String getLoginSuccessMessage() {
			return "登入成功";
		}

		@Override
		final String getAccountLoginTitle() {
			return "帳號登入";
		}

		@Override
		final String getAccountFormLabel() {
			return "帳號";
		}

		@Override
		final String getUsernameHint() {
			return "多個字符或郵箱";
		}

		@Override
		final String getPasswordFormLabel() {
			return "密碼";
		}

		@Override
		final String getPasswordFieldHint() {
			return "請輸入密碼";
		}

		@Override
		final String getLoginButton() {
			return "登入";
		}

		@Override
		final String getRegisterButton() {
			return "註冊帳號";
		}

		// getGuestLoginButton and getGuestPlayButton are separate getters with different TW text:
		// the shorter one is at the end of this constant.
		@Override
		final String getGuestLoginButton() {
			return "快速試玩";
		}

		@Override
		final String getOtherAccountLoginLabel() {
			return "用其他帳號登入:";
		}

		@Override
		final String getLoginModeTitle() {
			return "選擇登入方式";
		}

		@Override
		final String getFacebookLoginButton() {
			return "Facebook 登入";
		}

		// getThirdPartyRegisterButton and getThirdPartyLoginButton carry a brand name in this
		// constant. EN returns the generic Register and Sign in for these two.
		@Override
		final String getThirdPartyRegisterButton() {
			return "KIMI註冊";
		}

		@Override
		final String getThirdPartyLoginButton() {
			return "KIMI登入";
		}

		// Only TW and VN override getYahooLoginLabel. KR, CN and TH get the empty string from the
		// enum body below.
		@Override
		final String getYahooLoginLabel() {
			return "Yahoo";
		}

		@Override
		final String getGuestPlayButton() {
			return "試玩";
		}

	},

	// 简体中文
	appLoginLangCN {
		// Simplified Chinese constant. Its body ends after getOtherAccountLoginLabel, so
		// getLoginModeTitle, getFacebookLoginButton, getThirdPartyRegisterButton,
		// getThirdPartyLoginButton, getYahooLoginLabel and getGuestPlayButton return the English
		// defaults for it. For example, getLoginModeTitle on this constant returns "Select login
		// mode", and getYahooLoginLabel returns an empty string.
		@Override
		final String getRegisterTitle() {
			return "账号注册";
		}

		@Override
		final String getAccountLabel() {
			// CN labels carry their trailing colon inside the string, while most TW labels have
			// none. Text placed next to these labels comes out differently per language.
			return "账号:";
		}

		@Override
		final String getAccountInputHint() {
			return "手机号/邮箱/用户名";
		}

		@Override
		final String getPasswordLabel() {
			return "密码:";
		}

		@Override
		final String getPasswordInputHint() {
			return "请输入密码";
		}

		@Override
		final String getPhoneLabel() {
			return "手机:";
		}

		@Override
		final String getRegisterContactHint() {
			// This hint marks the phone number as required; TH does the same. TW, KR, VN and EN
			// mark an email field as optional here. The wording only informs the user, and nothing
			// in this enum checks the field.
			return "手机号码(必填)";
		}

		@Override
		final String getBackButton() {
			return "返回";
		}

		@Override
		final String getSubmitButton() {
			return "提交注册";
		}

		@Override
		final String getCurrentAccountLabel() {
			return "当前账号:";
		}

		@Override
		final String getChangeAccountButton() {
			return "更换账号";
		}

		@Override
		final String getEnteringGameText() {
			return "正在进入游戏...";
		}

		@Override
		final String getBindAccountButton() {
			return "绑定账号";
		}

		@Override
		final String getChangePasswordButton() {
			return "修改密码";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "修改账号密码";
		}

		@Override
		final String getOldPasswordLabel() {
			return "原密码:";
		}

		@Override
		final String getOldPasswordHint() {
			return "请输入原密码";
		}

		@Override
		final String getNewPasswordLabel() {
			return "新密码:";
		}

		@Override
		final String getNewPasswordHint() {
			return "请输入新密码";
		}

		@Override
		final String getConfirmNewPasswordHint() {
			return "请确认新密码";
		}

		@Override
		final String getCancelChangeButton() {
			return "取消修改";
		}

		@Override
		final String getSubmitChangeButton() {
			return "提交修改";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "密码修改成功";
		}

		@Override
		final String getBindFormalAccountButton() {
			return "绑定正式账号";
		}

		// Same value as getAccountLabel and getAccountFormLabel for CN. All three are separate
		// getters, so editing one leaves the others as they are.
		@Override
		final String getAccountFieldLabel() {
			return "账号:";
		}

		@Override
		final String getAccountInputPrompt() {
			return "手机号/邮箱/用户名";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "密码:";
		}

		@Override
		final String getPasswordPrompt() {
			return "请输入密码";
		}

		@Override
		final String getConfirmPasswordHint() {
			return "请确认密码";
		}

		@Override
		final String getCancelButton() {
			return "取消";
		}

		@Override
		final String getConfirmButton() {
			return "确定";
		}

		@Override
		final String getAccountBoundMessage() {
			return "绑定成功";

		}

		@Override
		final String getLoadingText() {
			return "加载中...";

		}

		@Override
		final String getNetworkErrorMessage() {
			return "联网失败，请检查网络设置";

		}

		@Override
		final String getLoginCancelledMessage() {
			return "取消登录";
		}

		@Override
		final String getLoginSuccessMessage() {
			return "登录成功";

		}

		@Override
		final String getAccountLoginTitle() {
			return "账号登录";

		}

		@Override
		final String getAccountFormLabel() {
			return "账号:";

		}

		@Override
		final String getUsernameHint() {
			return "手机号/邮箱/用户名";

		}

		@Override
		final String getPasswordFormLabel() {
			return "密码:";

		}

		@Override
		final String getPasswordFieldHint() {
			return "请输入密码";

		}

		@Override
		final String getLoginButton() {
			return "登录";

		}

		@Override
		final String getRegisterButton() {
			return "注册账号";

		}

		@Override
		final String getGuestLoginButton() {
			return "快速试玩";

		}

		@Override
		final String getOtherAccountLoginLabel() {
			return "用其他账号登录:";

		}

	},

	// 韩文
	appLoginLangKR {
		// Korean constant. It overrides every getter except getYahooLoginLabel, which therefore
		// returns the empty default. Many label getters here return an empty string while the
		// matching hint carries the words, the same split EN uses.
		@Override
		final String getRegisterTitle() {
			return "가입";
		}

		@Override
		final String getAccountLabel() {
			return "";
		}

		@Override
		final String getAccountInputHint() {
			return "메일 주소";
		}

		@Override
		final String getPasswordLabel() {
			return "";
		}

		@Override
		final String getPasswordInputHint() {
			// The 6 to 20 character rule in this hint is text only. No length check exists in this
			// enum, and getPasswordPrompt repeats the same string.
			return "6~20자리 영문 또는 숫자";
		}

		@Override
		final String getPhoneLabel() {
			return "";
		}

		@Override
		final String getRegisterContactHint() {
			return "메일주소(선택)";
		}

		@Override
		final String getBackButton() {
			return "뒤로";
		}

		@Override
		final String getSubmitButton() {
			return "완료";
		}

		@Override
		final String getCurrentAccountLabel() {
			return "현재 계정:";
		}

		@Override
		final String getChangeAccountButton() {
			return "계정 전환";
		}

		@Override
		final String getEnteringGameText() {
			return "게임 시작...";
		}

		@Override
		final String getBindAccountButton() {
			return "정식 계정 연동";
		}

		@Override
		final String getChangePasswordButton() {
			return "비밀번호 변경";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "비밀번호 변경";
		}

		// An empty label is returned, not null. No getter in this enum ever returns null, because
		// each one returns a string literal.
		@Override
		final String getOldPasswordLabel() {
			return "";
		}

		@Override
		final String getOldPasswordHint() {
			return "기존 비밀번호";
		}

		@Override
		final String getNewPasswordLabel() {
			return "";
		}

		@Override
		final String getNewPasswordHint() {
			return "신규 비밀번호";
		}

		@Override
		final String getConfirmNewPasswordHint() {
			return "비밀번호 확인";
		}

		@Override
		final String getCancelChangeButton() {
			return "취소";
		}

		@Override
		final String getSubmitChangeButton() {
			return "완료";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "비밀번호 변경 성공";
		}

		@Override
		final String getBindFormalAccountButton() {
			return "정식 계정 연동";
		}

		@Override
		final String getAccountFieldLabel() {
			return "";
		}

		// KR shows three different account hints: a short email hint for registration, this longer
		// one for binding, and getUsernameHint for login. Each screen's wording is edited
		// independently.
		@Override
		final String getAccountInputPrompt() {
			return "이메일 주소 입력";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "";
		}

		@Override
		final String getPasswordPrompt() {
			return "6~20자리 영문 또는 숫자";
		}

		@Override
		final String getConfirmPasswordHint() {
			return "비밀번호 확인";
		}

		@Override
		final String getCancelButton() {
			return "취소";
		}

		@Override
		final String getConfirmButton() {
			return "완료";
		}

		@Override
		final String getAccountBoundMessage() {
			return "바운드 계정 성공";
		}

		@Override
		final String getLoadingText() {
			return "로드 중...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "연결 네트워크 장애";
		}

		@Override
		final String getLoginCancelledMessage() {
			return "취소하였습니다";
		}

		@Override
		final String getLoginSuccessMessage() {
			return "성공 로그인";
		}

		@Override
		final String getAccountLoginTitle() {
			return "로그인";
		}

		@Override
		final String getAccountFormLabel() {
			return "";
		}

		@Override
		final String getUsernameHint() {
			return "Examplegame 아이디";
		}

		@Override
		final String getPasswordFormLabel() {
			return "";
		}

		@Override
		final String getPasswordFieldHint() {
			return "비밀번호 입력";
		}

		@Override
		final String getLoginButton() {
			return "로그인";
		}

		@Override
		final String getRegisterButton() {
			return "가입";
		}

		@Override
		final String getGuestLoginButton() {
			return "게스트";
		}

		// KR is the only constant that returns an empty string here; every other constant returns
		// visible text for this label.
		@Override
		final String getOtherAccountLoginLabel() {
			return "";
		}

		@Override
		final String getLoginModeTitle() {
			return "로그인 방식 선택";
		}

		@Override
		final String getFacebookLoginButton() {
			return "Facebook계정 로그인";
		}

		@Override
		final String getThirdPartyRegisterButton() {
			return "가입";
		}

		@Override
		final String getThirdPartyLoginButton() {
			return "Examplegame계정 로그인";
		}

		@Override
		final String getGuestPlayButton() {
			return "게스트";
		}
	},

	// 泰文
	appLoginLangTH {
		// Thai constant. Like CN, its body ends after getOtherAccountLoginLabel, so the same six
		// getters fall back to the English defaults. For example, getGuestPlayButton returns
		// "Guest Login" for TH, while getGuestLoginButton returns the Thai text.
		@Override
		final String getRegisterTitle() {
			return "สมัครไอดี";
		}

		@Override
		final String getAccountLabel() {
			return "";
		}

		@Override
		final String getAccountInputHint() {
			return "เลขโทรศัพท์/อีเมล์/ชื่อไอดี";
		}

		@Override
		final String getPasswordLabel() {
			return "";
		}

		@Override
		final String getPasswordInputHint() {
			return "โปรดใส่รหัสผ่าน";
		}

		@Override
		final String getPhoneLabel() {
			return "";
		}

		// Phone number marked as required, as in CN, while most other constants ask for an
		// optional email.
		@Override
		final String getRegisterContactHint() {
			return "หมายเลขโทรศัพท์(ต้องใส่)";
		}

		@Override
		final String getBackButton() {
			return "ย้อนกลับ";
		}

		@Override
		final String getSubmitButton() {
			return "ยืนยันสมัคร";
		}

		@Override
		final String getCurrentAccountLabel() {
			return "ไอดีปัจจุบัน:";
		}

		@Override
		final String getChangeAccountButton() {
			return "เปลี่ยนไอดี";
		}

		@Override
		final String getEnteringGameText() {
			return "กำลังเข้าเกมส์...";
		}

		@Override
		final String getBindAccountButton() {
			return "ผูกมัดไอดี";
		}

		@Override
		final String getChangePasswordButton() {
			return "แก้ไขรหัสผ่าน";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "แก้ไขรหัสผ่านไอดี";
		}

		// TH leaves every field label empty, including the old and new password labels. VN gives
		// those two visible text.
		@Override
		final String getOldPasswordLabel() {
			return "";
		}

		@Override
		final String getOldPasswordHint() {
			return "โปรดใส่รหัสผ่านเดิม";
		}

		@Override
		final String getNewPasswordLabel() {
			return "";
		}

		@Override
		final String getNewPasswordHint() {
			return "โปรดใส่รหัสผ่านใหม่";
		}

		@Override
		final String getConfirmNewPasswordHint() {
			return "โปรดยืนยันรหัสผ่าน";
		}

		@Override
		final String getCancelChangeButton() {
			return "ยกเลิกการแก้ไข";
		}

		@Override
		final String getSubmitChangeButton() {
			return "ยืนยันการแก้ไข";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "แก้ไขรหัสผ่านสำเร็จ";
		}

		@Override
		final String getBindFormalAccountButton() {
			return "ผูกมัดไอดีทางการ";
		}

		@Override
		final String getAccountFieldLabel() {
			return "";
		}

		@Override
		final String getAccountInputPrompt() {
			return "หมายเลขโทรศัพท์/อีเมล์/ชื่อไอดี";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "";
		}

		@Override
		final String getPasswordPrompt() {
			return "โปรดใส่รหัสผ่าน";
		}

		@Override
		final String getConfirmPasswordHint() {
			return "โปรดยืนยันรหัสผ่าน";
		}

		@Override
		final String getCancelButton() {
			return "ยกเลิก";
		}

		@Override
		final String getConfirmButton() {
			return "ยืนยัน";
		}

		@Override
		final String getAccountBoundMessage() {
			return "ผูกมัดสำเร็จ";
		}

		@Override
		final String getLoadingText() {
			return "กำลังโหลด...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "การเชื่อมต่อเครือข่ายล้มเหลว";
		}

		@Override
		final String getLoginCancelledMessage() {
			return "ยกเลิกการล็อกอิน";
		}

		@Override
		final String getLoginSuccessMessage() {
			return "ล็อกอินสำเร็จ";
		}

		@Override
		final String getAccountLoginTitle() {
			return "ไอดีล็อกอิน";
		}

		@Override
		final String getAccountFormLabel() {
			return "";
		}

		@Override
		final String getUsernameHint() {
			return "หมายเลขโทรศัพท์/อีเมล์/ชื่อไอดี";
		}

		@Override
		final String getPasswordFormLabel() {
			return "";
		}

		@Override
		final String getPasswordFieldHint() {
			return "โปรดใส่รหัสผ่าน";
		}

		@Override
		final String getLoginButton() {
			return "ล็อกอิน";
		}

		@Override
		final String getRegisterButton() {
			return "สมัครไอดี";
		}

		@Override
		final String getGuestLoginButton() {
			return "เล่นทันที";
		}

		@Override
		final String getOtherAccountLoginLabel() {
			return "ใช้ไอดีอื่นล็อกอิน:";
		}
	},

	// 越南
	appLoginLangVN {
		// Vietnamese constant, which overrides every getter. Its labels are mixed:
		// getPasswordFieldLabel returns Pass, while getPasswordLabel and getPasswordFormLabel
		// return empty strings, so these three cannot stand in for each other.
		@Override
		final String getRegisterTitle() {
			return "Tạo tài khoản";
		}

		@Override
		final String getAccountLabel() {
			return "";
		}

		@Override
		final String getAccountInputHint() {
			return "Nhập kí tự hoặc email";
		}

		@Override
		final String getPasswordLabel() {
			return "";
		}

		@Override
		final String getPasswordInputHint() {
			return "Nhập pass";
		}

		@Override
		final String getPhoneLabel() {
			return "";
		}

		@Override
		final String getRegisterContactHint() {
			return "Email (chọn)";
		}

		@Override
		final String getBackButton() {
			return "Phản hồi";
		}

		@Override
		final String getSubmitButton() {
			return "Gửi";
		}

		@Override
		final String getCurrentAccountLabel() {
			return "Tài khoản:";
		}

		@Override
		final String getChangeAccountButton() {
			return "Đổi T.khoản";
		}

		@Override
		final String getEnteringGameText() {
			return "Đang vào...";
		}

		@Override
		final String getBindAccountButton() {
			return "Cố định T.khoản";
		}

		@Override
		final String getChangePasswordButton() {
			return "Đổi pass";
		}

		@Override
		final String getChangeAccountPasswordTitle() {
			return "Đổi pass T.khoản";
		}

		// VN shows text for the old and new password labels, where EN, KR and TH return empty
		// strings for both.
		@Override
		final String getOldPasswordLabel() {
			return "Pass cũ";
		}

		@Override
		final String getOldPasswordHint() {
			return "Nhập pass cũ";
		}

		@Override
		final String getNewPasswordLabel() {
			return "Pass mới";
		}

		@Override
		final String getNewPasswordHint() {
			return "Nhập pass mới";
		}

		@Override
		final String getConfirmNewPasswordHint() {
			return "Xác nhận pass mới";
		}

		@Override
		final String getCancelChangeButton() {
			return "Hủy đổi";
		}

		@Override
		final String getSubmitChangeButton() {
			return "Gửi đổi";
		}

		@Override
		final String getPasswordChangedMessage() {
			return "Đổi pass thành công";
		}

		@Override
		final String getBindFormalAccountButton() {
			return "Cố định T.khoản chính thức";
		}

		@Override
		final String getAccountFieldLabel() {
			return "";
		}

		@Override
		final String getAccountInputPrompt() {
			return "Nhập kí tự hoặc email";
		}

		@Override
		final String getPasswordFieldLabel() {
			return "Pass";
		}

		@Override
		final String getPasswordPrompt() {
			return "Nhập pass";
		}

		@Override
		final String getConfirmPasswordHint() {
			return "Xác nhận pass";
		}

		@Override
		final String getCancelButton() {
			return "Hủy";
		}

		@Override
		final String getConfirmButton() {
			return "Xác nhận";
		}

		@Override
		final String getAccountBoundMessage() {
			return "Cố định thành công";
		}

		// Returns the same text as the EN default. Removing this override would not change what VN
		// callers see.
		@Override
		final String getLoadingText() {
			return "Loading...";
		}

		@Override
		final String getNetworkErrorMessage() {
			return "Kết nối thất bại,xin kiểm tra mạng";
		}

		@Override
		final String getLoginCancelledMessage() {
			return "Hủy đăng nhập";
		}

		@Override
		final String getLoginSuccessMessage() {
			return "Đăng nhập thành công";
		}

		@Override
		final String getAccountLoginTitle() {
			return "ID đăng nhập";
		}

		@Override
		final String getAccountFormLabel() {
			return "";
		}

		@Override
		final String getUsernameHint() {
			return "Nhập kí tự hoặc email";
		}

		@Override
		final String getPasswordFormLabel() {
			return "";
		}

		@Override
		final String getPasswordFieldHint() {
			return "Nhập pass";
		}

		@Override
		final String getLoginButton() {
			return "Đăng nhập";
		}

		@Override
		final String getRegisterButton() {
			return "Đăng ký";
		}

		@Override
		final String getGuestLoginButton() {
			return "Chơi thử";
		}

		@Override
		final String getOtherAccountLoginLabel() {
			return "Dùng ID khác:";
		}

		@Override
		final String getLoginModeTitle() {
			return "Chọn cách đăng nhập";
		}

		// The returned text ends with a space, and callers receive it exactly as written.
		@Override
		final String getFacebookLoginButton() {
			return "Đăng nhập Facebook ";
		}

		@Override
		final String getThirdPartyRegisterButton() {
			return "Đăng ký";
		}

		@Override
		final String getThirdPartyLoginButton() {
			return "Đăng nhập VMobile";
		}

		// Go by the value, not the method name: for VN this returns a login caption for another
		// service, not the word in the name.
		@Override
		final String getYahooLoginLabel() {
			return "Đăng nhập VMG";
		}

		@Override
		final String getGuestPlayButton() {
			return "Chơi thử";
		}
	},

	// 英文，使用下面的默认文本
	appLoginLangEN;

	/**
	 * EN has no body, so it is an instance of the enum class itself and uses these methods
	 * unchanged. For the other constants, getClass() returns their anonymous body class while
	 * getDeclaringClass() returns this enum. These methods are not final, which is what lets the
	 * constant bodies override them. A getter added here without an override in every constant
	 * gives English text on the constants that lack it.
	 */
	String getRegisterTitle() {
		return "Register";
	}

	/**
	 * Most EN label getters return an empty string and leave the wording to the matching hint,
	 * here getAccountInputHint. getCurrentAccountLabel and getOtherAccountLoginLabel are the
	 * exceptions and return visible text.
	 */
	String getAccountLabel() {
		return "";
	}

	String getAccountInputHint() {
		return "Email/Username";
	}

	String getPasswordLabel() {
		return "";
	}

	String getPasswordInputHint() {
		return "Password";
	}

	/**
	 * Empty default for the contact label. KR, TH and VN override it with the same empty value; TW
	 * and CN give it text.
	 */
	String getPhoneLabel() {
		return "";
	}

	String getRegisterContactHint() {
		return "Email (optional)";
	}

	String getBackButton() {
		return "Back";
	}

	String getSubmitButton() {
		return "Submit";
	}

	String getCurrentAccountLabel() {
		return "Account:";
	}

	String getChangeAccountButton() {
		return "Change Account";
	}

	String getEnteringGameText() {
		return "Entering the game...";
	}

	String getBindAccountButton() {
		return "Bind Account";
	}

	String getChangePasswordButton() {
		return "Change Password";
	}

	String getChangeAccountPasswordTitle() {
		return "Change Account Password";
	}

	String getOldPasswordLabel() {
		return "";
	}

	String getOldPasswordHint() {
		return "Old password";
	}

	String getNewPasswordLabel() {
		return "";
	}

	String getNewPasswordHint() {
		return "New password";
	}

	String getConfirmNewPasswordHint() {
		return "Re-enter new password";
	}

	String getCancelChangeButton() {
		return "Cancel";
	}

	String getSubmitChangeButton() {
		return "Submit";
	}

	String getPasswordChangedMessage() {
		return "Password changed";
	}

	String getBindFormalAccountButton() {
		return "Bind Account";
	}

	String getAccountFieldLabel() {
		return "";
	}

	/**
	 * EN returns three different account hints: Email/Username on registration, Email here for
	 * binding, and Username for login. Changing one does not affect the others.
	 */
	String getAccountInputPrompt() {
		return "Email";
	}

	String getPasswordFieldLabel() {
		return "";
	}

	String getPasswordPrompt() {
		return "Password";
	}

	String getConfirmPasswordHint() {
		return "Re-enter your password";
	}

	String getCancelButton() {
		return "Cancel";
	}

	/**
	 * Returns Submit, the same as getSubmitButton and getSubmitChangeButton, although each is
	 * still read through its own getter.
	 */
	String getConfirmButton() {
		return "Submit";
	}

	String getAccountBoundMessage() {
		return "Account bound";
	}

	String getLoadingText() {
		return "Loading...";
	}

	String getNetworkErrorMessage() {
		return "Connect network failure.";
	}

	/**
	 * EN result for a cancelled sign-in. TH, CN, KR, TW and VN each override it.
	 */
	String getLoginCancelledMessage() {
		return "Sign In Cancelled";
	}

	String getLoginSuccessMessage() {
		return "Signed in";
	}

	String getAccountLoginTitle() {
		return "Sign In";
	}

	String getAccountFormLabel() {
		return "";
	}

	String getUsernameHint() {
		return "Username";
	}

	String getPasswordFormLabel() {
		return "";
	}

	String getPasswordFieldHint() {
		return "Password";
	}

	String getLoginButton() {
		return "Sign In";
	}

	String getRegisterButton() {
		return "Register";
	}

	String getGuestLoginButton() {
		return "Guest Login";
	}

	String getOtherAccountLoginLabel() {
		return "Other Account:";
	}

	/**
	 * Reached by CN and TH as well as EN, since neither overrides it. Changing this English text
	 * changes their login mode screen too.
	 */
	String getLoginModeTitle() {
		return "Select login mode";
	}

	/**
	 * CN and TH also get this text.
	 */
	String getFacebookLoginButton() {
		return "Facebook";
	}

	/**
	 * Returns the same word as getRegisterButton for EN, and CN and TH inherit it unchanged.
	 */
	String getThirdPartyRegisterButton() {
		return "Register";
	}

	/**
	 * Inherited by CN and TH. The lowercase "in" differs from getLoginButton's "Sign In", so the
	 * two buttons do not match exactly in English.
	 */
	String getThirdPartyLoginButton() {
		return "Sign in";
	}

	/**
	 * Empty default, which EN, KR, CN and TH all return. Only TW and VN replace it.
	 */
	String getYahooLoginLabel() {
		return "";
	}

	/**
	 * Same text as getGuestLoginButton. CN and TH inherit this English value while their
	 * getGuestLoginButton is translated.
	 */
	String getGuestPlayButton() {
		return "Guest Login";
	}
}
