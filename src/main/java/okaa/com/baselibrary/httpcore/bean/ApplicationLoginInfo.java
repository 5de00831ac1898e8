/*
 * Holds a signed-in user's profile and login state, shared through one lazily created static
 * instance. getInstance builds that instance on first use. clearApplicationLoginInfo swaps in a
 * fresh empty object, and setData swaps in a given one. References fetched before either swap keep
 * pointing at the old object.
 */
package okaa.com.baselibrary.httpcore.bean;

import java.io.Serializable;

public class ApplicationLoginInfo  implements Serializable {
	private String UserName;
	private String deviceToken;
	private String uniqueCode;
	private int serviceType = 0;
	private boolean isLogin;
	private String headUrl;
	private int userId;
	private int level;
	private int score;
	private String phoneNumber;
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public int getServiceType() {
		return serviceType;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public String getDeviceToken() {
		return deviceToken;
	}
	public String getUniqueCode() {
		return uniqueCode;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public boolean isLogin() {
		return isLogin;
	}
	public void setIsLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every caller of getInstance. Both reset methods replace it even though they are
	 * instance methods, so calling them on any object changes the shared one.
	 */
	static ApplicationLoginInfo instance=null;
	public static ApplicationLoginInfo getInstance() 
	{
		if (instance == null) {
			instance = new ApplicationLoginInfo();
		}
		return instance;
	}
	/**
	 * Both branches end the same way: a new object with serviceType 0, isLogin false, zero numbers
	 * and null strings.
	 */
	public  void  clearApplicationLoginInfo(){
		if(instance!=null){
			instance = null;
			instance = new ApplicationLoginInfo();
		}else{
			instance = new ApplicationLoginInfo();
		}
	}
	/**
	 * Passing null leaves instance null, so the next getInstance call creates a new empty object.
	 */
	public  void setData(ApplicationLoginInfo mApplicationLoginInfo){
		if(instance!=null){
			instance = null;
			instance = mApplicationLoginInfo;
		}else{
			instance = mApplicationLoginInfo;
		}
	}
}
