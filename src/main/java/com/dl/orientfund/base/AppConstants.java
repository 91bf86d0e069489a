/*
 * Holds app-wide constants in one final class: the database name, debug switches, lookup tables
 * that turn short codes into Chinese display text, parallel code and label arrays for pickers, and
 * nested groups of intent extra keys, activity request codes, trade-type labels and request
 * parameter names. The static final primitives and strings are compile-time constants, so other
 * classes inline them and must be recompiled when one changes. The HashMap and List fields are
 * built by package-private subclasses when their enclosing class is first initialized; final fixes
 * only the reference, so their contents stay mutable. Several fields are non-final and act as
 * process-wide mutable flags shared by whatever code reads or writes them.
 */
package com.dl.orientfund.base;

import java.util.HashMap;
import java.util.List;

/**
 * Every member, including the nested classes, is static, so callers reach them through the class
 * name; final prevents subclassing.
 */
public final class AppConstants
{
	/**
	 * 数据库名称
	 */
	public final static String DBNAME = "orientfund.db";
	
	public static final String TAG = "tag";

	/** 调试日志总开关 */
	public static final boolean printState = false;
	
	/** HTTPS调试开关 */
	public static final boolean DEBUG_HTTPS = false;

	/**
	 * 证件类型： 8基金帐号
	 */
	public static final String fundIdentifyNo = "8";
	/**
	 * 证件类型： 0身份证
	 */
	public static final String idIdentifyNo = "0";

	/** riskFlagMatch 返回值：相符 */
	public static final String riskFlagMatch_Ok = "01";	
	

	/** 投资方式 **/
	public static final HashMap<String, String> capitalmodeHashMap = new CapitalModeMap();

	/** 基金份额类别 */
	public static final HashMap<String, String> fundShareTypeHashMap = new FundShareTypeMap();
	/** 基金状态 */
	public final static HashMap<String, String> stateHM = new StateMap();
	/** 确认标识 */
	public final static HashMap<String, String> confirmflagHM = new ConfirmFlagMap();
	/** 扣款状态 */
	public final static HashMap<String, String> kkstatHM = new KkStatMap();

	/** 证件类型： 8:基金帐号,值"" : 请选择 */
	public static final String identifyNo[] = { "", "0", "1", "2", "3", "5", "7", "8", "" };
	/** 证件类型描述 */
	public static final String identifyType[] = { "", "身份证", "中国护照", "军官证", "士兵证", "出生证/户口本", "其他", "基金帐号", "" };

	/** 证件类型对应表 */
	public static final HashMap<String, String> identifyTypeHP = new IdentifyTypeMap();

	/** 主界面ViewPager默认页 */
	public static int mainActivityViewPaegDefault = 0;
	/**
	 * These view-pager flags and mainActivityViewPaegDefault are plain non-final statics: false or
	 * 0 when the class loads, and whatever one screen writes stays visible to all other code for
	 * the life of the process.
	 */
	public static boolean mainActivityViewPaegDefaultRefreshIn = false;
	public static boolean mainActivityViewPaegDefaultRefreshOut = false;

	/** 基金股票： -- 输入金额范围控制 */
	public static int minAmount = 1;
	/**
	 * Bounds for amount input, kept as ints so only whole numbers fit; 50000000 stays far below
	 * Integer.MAX_VALUE (2147483647). Both are non-final and can be changed at runtime.
	 */
	public static int maxAmount = 50000000;

	/** 货币基金代码 */
	public static String CASHfUND = "400005";
	/**
	 * Fund codes stay Strings so leading zeros survive: parsing "000381" as an int would give 381,
	 * which no longer matches. Neither code field is final.
	 */
	public static String CASHfUND_B = "000381";

	/** 当前界面是否需要刷新,一般是在数据改变时进行控制 */
	public static boolean fundDingtouPlanListRefreshState = false;

	/**
	 * Starts at 0 and is non-final; code that reads it before a value is stored gets 0.
	 */
	public static int screensViewHeith = 0;

	/**
	 * Same pattern as fundDingtouPlanListRefreshState: a shared boolean that stays false until
	 * some code sets it, and keeps its value until reset.
	 */
	public static boolean fundChedanRefreshState = false;

	/**
	 * A user-facing message, not a key; it is non-final, so it is neither inlined by the compiler
	 * nor protected from reassignment.
	 */
	public static String passwordIsNull = "密码不能为空";
	
	/** 是否从登录页面进入 */
	public static boolean loginActivity = false;
	    
	/**
	 * Collects Intent extra keys, broadcast action names, Handler and activity request or result
	 * codes, and two password-format messages.
	 */
	public static final class IntentKeys {
        public static final String fromFundTradeBuyActivityDetail = "fromFundTradeBuyActivityDetail";
        /** 推送跳转页面 */
        public static final String YMPUSH_PAGE = "ymPushpage"; 
        
        /** 标示从设置手势密码到登录页面 */
        public static final String fromGestureToLogToLoginRemenber = "fromGestureToLogToLoginRemenber";
        
        public final static String isChangeLoginPwd = "isChangeLoginPwd";
        public final static String isChangeGesturePwd = "isChangeGesturePwd";
        
        public final static String backToHomeFromAccount = "backToHomeFromAccount";
        
        /**
         * Field names and stored strings differ in case (ISFROMLOGOUT holds "isFromLogout");
         * Intent extra keys are case-sensitive, so code must use the constant's value, not a
         * literal built from its name.
         */
        public static final String ISFROMLOGOUT = "isFromLogout";
        public static final String ISFROMJUDGE = "isFromJudge";
        public static final String ISFROMBACKGROUND = "isFromBackground";
        
        public final static String forgetGestureToSetGestrue = "forgetGestureToSetGestrue";
        
        /**
         * Extra key whose value is another constant from this class, such as
         * BackToMainWithNoLogin, rather than free text.
         */
        public static final String MSG_KEY = "msg";
       /** 从启动、记住密码登录、退出跳登录，且不记住密码*/
        public final static String Intent_fromSplashToLoginButNoRemenber = "Intent_fromSplashToLoginButNoRemenber";
        /** 从启动跳记住密码不登录 */
        public static final String Intent_fromSplashToRemenberButNoLogin = "Intent_fromSplashToRemenberButNoLogin";
          /** 记住密码跳登录 */
        public final static String Intent_fromHpToRemenberLogin = "Intent_fromHpToRemenberLogin";
        
        /** 更新总资产(查询请求) */
        public static final String MAIN_BROADCAST_RECERVER_ASSETS_QUERY = "com_dl_igwfund_assets_query";
        /**
         * Action strings for broadcasts: sender and receiver must use exactly the same text, since
         * an IntentFilter matches actions by full string equality.
         */
        public static final String MAIN_BROADCAST_RECERVER_ACTION = "com_dl_igwfund_application_action";
        public static final String MAIN_BROADCAST_RECERVER_BACEACTIVITY_ACTION = "com_dl_igwfund_baseAcitivity_action";

        /** 需要回到主页的，用MSG_KEY抓取该KEY值 */
        public final static String BackToMainWithNoLogin = "BackToMainWithNoLogin";
        
        /** 从注册跳转到服务协议 */
        public static final String Intent_fromRegisterToService = "Intent_fromRegisterToService";
        public static final String Intent_fromBillToLogin = "Intent_fromBillToLogin";
        public  static final String FromRemenberToMain = "FromRemenberToMain";
        /** 新消息广播 */
        public static final String MAIN_BROADCAST_RECERVER_NEWMESSAGE_ACTION = "MAIN_BROADCAST_RECERVER_NEWMESSAGE_ACTION";
        /**
         * 是否可显示升级对话框
         */
        public static final String canShowUpdateDialog = "canShowUpdateDialog";
        
        /**
         * The trailing 2 makes this a separate extra from Intent_fromSetupToLogin; the two key
         * strings differ.
         */
        public final static String Intent_fromSetupToLogin2 = "Intent_fromSetupToLogin2";
        public final static String Intent_fromSetupToLogin = "Intent_fromSetupToLogin";
        
        public final static String Intent_fromSplashToMain = "Intent_fromSplashToMain";
        public final static String Intent_haveRegisterToLogin="Intent_haveRegisterToLogin";
        
        public final static String Intent_fromWalletToWelcome = "Intent_fromWalletToWelcome";

        public final static String MSG_VALUE_LOGIN = "MSG_VALUE_LOGIN";
        public final static String MSG_VALUE_FINISH_START_NOTICEA_CENTER = "MSG_VALUE_FINISH_START_NOTICEA_CENTER";
        /** 退出登录 */
        public final static String MSG_VALUE_FINISH_LOGIN = "MSG_VALUE_FINISH_LOGIN";
        
        /**此意图信息是判断是否是第一次进入登录页面*/
        public static  String isFirstLoginJump = "isFirstLoginJump";
        
        /**是否从登录页面跳转到手势页面*/
        public  static  String isFromLoginToGesture = "isFromLoginToGesture";
        /**是否是从提现账户登录*/
        public  static  String isFromWithDraw = "isFromWithDraw";
        /**是否首次启动跳转到登录*/
        public final static String ifFromFirstStartToLog = "ifFromFirstStartToLog";
        public final static String fromRegisterToSetLog = "fromRegisterToSetLog";
        /**
         * Non-final, like isFirstLoginJump, isFromLoginToGesture and isFromWithDraw above, so
         * these keys are read at runtime instead of being inlined and can be reassigned by any
         * class.
         */
        public static  String isFromRegester = "isFromRegester";
        /**
         * Holds "fromSetupToLogin", a different string from Intent_fromSetupToLogin's value, so
         * the two name separate extras.
         */
        public static final String FROMSETUPTOLOGIN="fromSetupToLogin";
        public static final String FROMWITHGRAWHPTOADDBANKCARD = "fromWithDrawHpToAddBankCard";        
        
        /**
         * Handler刷新消息
         */
        public static final int HANDLER_REFRESH = 1001;
        
    	public static final String login_trade = "login_trade";
    	
    	/**从手势登录跳转到登录界面的参数值*/
    	public final static String loginFromGesture = "loginFromGesture";

        
        /***********************************activity 跳转 返回****************************************/
        public static final int RESULTFROMBILLTOLOGIN = 10;  
        /**交易界面(赎回和投资界面)跳到添加银行卡界面的返回值*/
        public static final int FROMADDBANKCARD = 5;  
        /**从后台返回到登录界面和返回到手势密码界面的返回值**/
        public static final int FROMBACKGROUNDRESULT = 3;
        /**从首页点击修改密码跳转到修改密码界面的返回值**/
        public static final int FROMPASSWORDHOMEPAGE = 4;
        /**从首页跳转到登录界面的返回值**/
        public static final int FROMHPTOLOGIN = 6;
        public static final int FROMWITHDRAWTOADDBANKCARD = 7;
        
        /**
         * Request and result codes in this block run from 2 to 19 and sit far from HANDLER_REFRESH
         * (1001).
         */
        public static final int ACTIVITYRESULT = 2;
        /**返回注册页面**/
        public static final int RETURNTOREGISTER = 9;
        /**无卡快捷支付**/
        public static final int toFastPayByNoCard = 8;
        /**表示从登录页面 返回到设置页面*/
        public static final int returnSetUpForOutLand = 11;
        /**从手势登录跳转到登录界面的返回值*/
        public static final int fronLogGestureToLogin = 12;
        
        /**
         * MYATTENDEDfUND and FROM_BAIFA_DETAIL both equal 14, so a returned 14 matches either
         * constant by value.
         */
        public static final int FBACTIVITYRESULT = 13;
        /** 从百发列表跳转到百发详情:14 */
        public static final int FROM_BAIFA_DETAIL = 14;
        /** 从百发确认页面跳转到理财列表: */
        public static final int FROM_BAIFA_CONFIRM_TOLICAI = 15;
        /** 推荐基金list列表跳转的回车判断值 */
        public static final int RECOMMONDFUND = 16;
        /** 最热门推荐，最新，最强列表hotnewfundActivity跳转的回车判断值 */
        public static final int NEWFUND = 17;
        /** 重新风险测评的回车判断值 */
        public static final int RISKAGAIN = 18;
        /** 我关注的基金的回车判断值  */
        public static final int MYATTENDEDfUND = 14;
        /**转入理财基金，转出理财基金回车判断值  */
        public static final int ZHUANRUFUND = 19;
        /** ****************账户密码组成格式 */
        public static final String VERIFY_LoginPsw = "登录密码由6-10位英文字母、数字和符号组成";
        /** ******交易密码组成格式 */
        public static final String VERITY_TradePsw = "交易密码由6\u20148位英文字母、数字和符号组成";
        
      
    }
	

	/** 交易类型 */
	public static final class TradeTypeNames {
		/**
		 * Trade types as display strings; several are also the elements of fundTypeList and
		 * cashTypeList below.
		 */
		public static final String SHENGOU = "申购";
		public static final String SHUHUI = "赎回";
		public static final String DINGTOU = "定投";
		public static final String CUNRU = "存入";
		public static final String CUNRU_HUOBI = "存入货币";

		/**
		 * The *_CASH group uses 定存 where the DINGTOU_* group below uses 定投, so no label in one set
		 * equals a label in the other.
		 */
		public static final String DINGTOU_MODIFY_CASH = "定存修改";
		public static final String DINGTOU_PAUSE_CASH = "定存暂停";
		public static final String DINGTOU_START_CASH = "定存开启";
		public static final String DINGTOU_STOP_CASH = "定存终止";
		
		public static final String DINGTOU_MODIFY = "定投修改";
		public static final String DINGTOU_PAUSE = "定投暂停";
		public static final String DINGTOU_START = "定投开启";
		public static final String DINGTOU_STOP = "定投终止";

		public static final String TIME_CUNRU = "定期存入";
		public static final String DINCUN = "定存";

		public static final String CHEDAN = "撤单";
		/**
		 * QITA holds 其它, a different string from the 其他 used in identifyType and IdentifyTypeMap.
		 */
		public static final String QITA = "其它";
		public static final String ZHUANHUAN = "转换";
		public static final String ZHUANRU = "转入";
		public static final String ZHUANCHU = "转出";

		/** 基金 赎回，交易记录使用 */
		public static final String QUCHU = "取出";
		/** 基金 买基金，交易记录使用 */
		public static final String SALE_FUND = "买基金";

		/** 货币基金赎回，交易记录使用 */
		public static final String QUICK_QUCHU = "快速取出";
		/** 货币基金 取出，交易记录使用 */
		public static final String COMMEN_QUCHU = "0";

		/**
		 * COMMEN_QUCHU and FAST_QUCHU hold short code strings, not display text like the labels
		 * around them.
		 */
		public static final String FAST_QUCHU = "3";

		public static final String MODIFY_BONUS = "修改分红方式";
		
		/**
		 * Built from separate literals equal to SHENGOU, CHEDAN, SHUHUI, ZHUANRU and ZHUANCHU;
		 * editing a constant here does not change the list, and the list itself can be modified at
		 * runtime since only the reference is final.
		 */
		public static final List<String> fundTypeList = new FundTypeList();
		/**
		 * Holds two texts equal to SHENGOU then SHUHUI; like fundTypeList it is an ordinary
		 * mutable ArrayList.
		 */
		public static final List<String> cashTypeList = new CashTypeList();
	}

	/** 是否新发基金 */
	public static final class NewFlagNames {		
		/** 是否新股：1是，0-默认 */
		public final static HashMap<String, String> isnewHM = new IsNewMap();
	}
	
	/** 分红类型 */
	public static final class BonusTypes {
		public static final String XIAN_JIN_FEN_HONG = "现金分红";
		public static final String HONG_LI_ZAI_TOU = "红利再投";
		/**
		 * These collections are created when BonusTypes is first initialized, which the JVM does
		 * separately from AppConstants and the other nested classes.
		 */
		public static final List<String> BonusTypeList = new DividendTypeList();
		public static final HashMap<String, String> BonusTypeHM = new DividendTypeMap();
	}

	/** 职业类别 */
	public static final class WorkCodes {
		/** 职业代码 */
		public static final String workCodeNoArr[] = { "", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "" };
		/** 职业描述 */
		public static final String workCodeArr[] = { "", "其它", "政府部门", "教科文", "金融", "商贸", "房地产", "制造业", "自由职业", "事业单位", "国有企业", "" };
	}

	
	/**
	 * 常用的参数
	 */
	public static final class ParamKeys {
		/**
		 * Request parameter names; most hold a string equal to the field name, so the constant
		 * fixes the key's spelling in one place.
		 */
		public static final String bank_card = "bank_card";
		public static final String bank_no = "bank_no";
		/**
		 * The three return_* fields start as empty strings and are non-final, unlike the keys
		 * around them, so their contents depend on whatever code assigns them.
		 */
		public static String return_fund = "";
		public static String return_cash = "";
		public static String return_history = "";
		/** 证件号 */
		public static String identifyNum = "identifyNum";
		/** 证件类型 */
		public static String identifyType = "identifyType";
		/**
		 * ID keys come in several spellings here (identifyType, idtype, identitytype,
		 * identity_type); each is a different string, so a request must use the exact one the
		 * receiving side reads.
		 */
		public static String idtype = "idtype";

		/**
		 * stateCode, stateDes, data and retMsg are non-final too, so they are shared mutable
		 * statics rather than compile-time constants.
		 */
		public static String stateCode = "stateCode";
		public static String stateDes = "stateDes";
		public static String data = "data";
		public static String retMsg = "retMsg";
		
		/** 业务类型 */
		public static final String ywdm = "ywdm";
		public static final String businflag = "businflag";
		public static final String busitype = "busitype";
		public static final String scjyrq = "scjyrq";
		public static final String market = "market";
		public static final String longbillway = "longbillway";
		public static final String pushmethod = "pushmethod";
		public static final String starttime = "starttime";
		public static final String endtime = "endtime";
		public static final String invalidate = "invalidate";
		public static final String cycleunit = "cycleunit";
		public static final String zzrq = "zzrq";
		public static final String pwdtype = "pwdtype";
		public static final String oldpwd = "oldpwd";
		public static final String newpwd = "newpwd";
		/** 职业代码 */
		public static final String workcode = "workcode";
		public static final String xyh = "xyh";
		public static final String otherfundcode = "otherfundcode";
		public static final String othersharetype = "othersharetype";
		public static final String customerappellation = "customerappellation";
		public static final String type = "type";
		public static final String authcode = "authcode";
		public static final String verifyopenacco = "verifyopenacco";
		public static final String detailcapitalmode = "detailcapitalmode";
		public static final String sendintent = "sendintent";
		public static final String wxbind_flag = "wxbind_flag";
		public static final String openId = "openId";

		public static final String password = "password";
		public static final String password_confirm = "password_confirm";
		public static final String mobile = "mobile";
		public static final String email = "email";
		public static final String custname = "custname";
		public static final String communicationaddr = "communicationaddr";
		public static final String qnoandanswer = "qnoandanswer";
		public static final String identitytype = "identitytype";
		public static final String identityno = "identityno";
		public static final String idno = "idno";
		public static final String pw = "pw";
		public static final String tradepassword = "tradepassword";
		public static final String sharetype = "sharetype";
		// 公共参数
		public static final String commonParams = "commonParams";
		
		public static final String token = "token";
		public static final String sign = "sign";

		public static final String accesstoken = "accesstoken";
		public static final String tradelimitquery = "tradelimitquery";

		/** 交易账号参数 */
		public static final String tradeacco = "tradeacco";
		/** 银行账号参数 */
		public static final String bankacco = "bankacco";
		/**
		 * bankno here and bank_no above differ by the underscore, so they name separate
		 * parameters.
		 */
		public static final String bankno = "bankno";
		/** 基金代码参数 */
		public static final String fundcode = "fundcode";
		/** 分页码 */
		public static final String pageno = "pageno";
		public static final String order = "order";
		public static final String querytype = "querytype";
		/** 基金账号 */
		public static final String fundacco = "fundacco";
		public static final String requestbala = "requestbala";

		public static final String applyserial = "applyserial";
		public static final String applyrecordno = "applyrecordno";
		/** 申请份额 */
		public static final String applyshare = "applyshare";
		/** 申请金额 */
		public static final String applysum = "applysum";
		/** 银行流水号 */
		public static final String bankserial = "bankserial";

		/** 渠道 */
		public static final String channel = "channel";
		public static final String aSign = "aSign";
		public static final String capsource = "capsource";
		public static final String appkey = "appkey";
		public static final String appsecret = "appsecret";
		public static final String appversion = "appversion";

		public static final String capitalmode = "capitalmode";
		public static final String saleway = "saleway";
		public static final String way = "way";

		public static final String melonmethod = "melonmethod";

		/** 定期定额参数 */
		public static final String jyrq = "jyrq";
		public static final String jyzq = "jyzq";
		// 状态
		public static final String state = "state";
		/** 用户信息 */
		public static final String identity_num = "identity_num";
		public static final String identity_type = "identity_type";
		public static final String mobile_no = "mobile_no";

		public static final String broker = "broker";

		/** 转换 */
		public static final String targetfundcode = "targetfundcode";
		public static final String targetsharetype = "targetsharetype";

		public static final String season = "season";
		public static final String year = "year";
		
        public static final String bankname = "bankname";

    }
	
}
