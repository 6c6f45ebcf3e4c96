/*
 * Stores the signed-in user's session, school settings and the last practice selection in one
 * named preferences store, through static setters and getters keyed by the string constants below.
 * Every accessor reaches the store through getInstance, which builds the helper on first use and
 * reuses it afterward. Most setters commit their own single-key edit, while setUser and
 * clearSelectData write several keys in one commit. isLogin reads back the account, password mark
 * and token, so all three must be stored through their setters before it can return true.
 */
package com.cyleno.xkb_school_ab29.date;

import android.content.Context;
import android.widget.Toast;

import com.cyleno.xkb_school_ab29.util.SharedPrefsHelper;
import com.cyleno.xkb_school_ab29.util.StringUtil;

public class UserPrefs {

    /**
     * Public, unlike the other keys, so code outside this class can refer to the stored phone
     * number entry by name.
     */
    public static final String PHONE_NUM = "phoneNum";
    private static final String USER_PREFS_NAME = "qiao_user";                  //用户配置文件名字
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_SERVICE = "manual_consultation";
    private static final String SCHOOL_SHARE_CONTENT = "share_description";
    private static final String SCHOOL_SHARE_TITLE = "share_title";
    private static final String USER_ACCOUNT = "userAccount";
    private static final String USER_PWD = "userPwd";
    private static final String TOKEN = "token";
    private static final String CURRENT_TIME = "currentTime";
    private static final String IS_VERSION = "isVersion";
    private static final String LAST_SUBJECT_ID = "lastSubject";
    private static final String LAST_GROUP_ID = "lastGroupId";
    private static final String LAST_GROUP_NAME = "lastGroupName";
    private static final String LAST_CHAPTER_ID = "lastChapterId";
    private static final String LAST_CHAPTER_NAME = "lastChapterName";
    private static final String LAST_PROJECT_ID = "lastProjectId";
    private static final String LAST_PROJECT_NAME = "lastProjectName";
    private static final String LAST_UNIT_ID = "lastUnitId";
    private static final String LAST_UNIT_NAME = "lastUnitName";
    private static final String TITLE_NAME = "titleName";
    private static final String LAST_TYPE = "type";
    private static final String LAST_QUESTION_TYPE = "lastQuestionType";
    private static final String LAST_CAT_ID = "lastCatId";
    private static final String LAST_TIME = "lastTime";
    private static final String LAST_CURRENT_QUESTION = "lastCurrentQuestion";
    private static final String LAST_USE_TIME = "lastUseTime";
    private static final String LAST_SAVE_SELECT_DATA = "lastSaveSelectData";
    private static final String LAST_QUESTION_DATA = "lastQuestionData";
    private static final String LAST_IS_CLOSE = "lastIsClose";
    private static final String EXEA_COUNT = "exeaCount";
    private static final String USER_AREA_ID = "areaId";
    private static final String USER_PROVINCE = "Province";
    private static final String SECRET_URL = "secret";
    private static final String IS_RECRUITMENT = "recruitment";
    private static final String AGREE_SECRET = "agree_secret";

    /**
     * Null until the first call to getInstance; every accessor below reads and writes through this
     * one helper.
     */
    private static SharedPrefsHelper mUserPrefs;

    /**
     * School settings are stored as plain strings, and each setter commits right after its single
     * put.
     */
    public static void setSchoolId(String id){
        getInstance().getEditor().putString(SCHOOL_ID, id).commit();
    }

    /**
     * The one-argument getStringValue leaves the value for a missing key to SharedPrefsHelper,
     * unlike the getters below that pass an explicit empty-string default.
     */
    public static String getSchoolId(){
        return getInstance().getStringValue(SCHOOL_ID);
    }

    public static void setSchoolService(String service){
        getInstance().getEditor().putString(SCHOOL_SERVICE, service).commit();
    }

    public static String getSchoolService(){
        return getInstance().getStringValue(SCHOOL_SERVICE);
    }

    public static void setSchoolShareContent(String content){
        getInstance().getEditor().putString(SCHOOL_SHARE_CONTENT, content).commit();
    }

    public static String getSchoolShareContent(){
        return getInstance().getStringValue(SCHOOL_SHARE_CONTENT);
    }

    public static void setSchoolShareTitle(String title){
        getInstance().getEditor().putString(SCHOOL_SHARE_TITLE, title).commit();
    }

    public static String getSchoolShareTitle(){
        return getInstance().getStringValue(SCHOOL_SHARE_TITLE);
    }

    /**
     * The helper is created lazily on first access and then reused, so every key in this class
     * lives in the same store.
     */
    private static SharedPrefsHelper getInstance() {
        if (mUserPrefs == null) {
            mUserPrefs = new SharedPrefsHelper(USER_PREFS_NAME);
        }
        return mUserPrefs;
    }

    // 设置用户登录信息
    public static void setUser(User user) {
        // Only the token, current time and version flag are taken from the user; account and
        // password are kept through setUserAccount and setUserPwd. The user must be non-null
        // because its getters are called directly.
        getInstance().getEditor().putString(TOKEN, user.getToken()).putString(CURRENT_TIME, user.getCurrentTime()).putBoolean(IS_VERSION, user.isVersion()).commit();
    }

    public static void setPhoneNum(String phoneNum){
        getInstance().getEditor().putString(PHONE_NUM, phoneNum).commit();
    }

    public static String getPhoneNum(){
        // When no phone number has been stored, a fixed default string is returned instead of an
        // empty one.
        return getInstance().getStringValue(PHONE_NUM, "01234567890");
    }

    //设置隐私协议
    public static void setSecretUrl(String secret){
        getInstance().getEditor().putString(SECRET_URL, secret).commit();
    }
    //得到隐私协议
    public static String getSecretUrl(){
        // Falls back to an empty string, so callers can test for a missing privacy link with an
        // emptiness check.
        return getInstance().getStringValue(SECRET_URL, "");
    }

    public static void setAgreeSecret(){
        // The consent flag takes no argument and only ever writes "1"; nothing in this class sets
        // it back to "0".
        getInstance().getEditor().putString(AGREE_SECRET, "1").commit();
    }

    public static String getAgreeSecret(){
        // Returns "0" until setAgreeSecret has run, so "1" means the user has agreed.
        return getInstance().getStringValue(AGREE_SECRET, "0");
    }

    public static void setUserProvince(String Province){
        getInstance().getEditor().putString(USER_PROVINCE, Province).commit();
    }
    public static String getUserProvince(){
        return getInstance().getStringValue(USER_PROVINCE, "");
    }

    public static void setUserAreaId(String areaId){
        getInstance().getEditor().putString(USER_AREA_ID, areaId).commit();
    }

    public static String getUserAreaId(){
        return getInstance().getStringValue(USER_AREA_ID, "");
    }

    /**
     * Resets the saved practice state in one commit by writing empty strings, zeros and false
     * rather than removing the keys. The project, unit and type keys, as well as the exercise
     * count, are left as they are.
     */
    public static void clearSelectData(){
        getInstance().getEditor()
                .putBoolean(LAST_IS_CLOSE, false)
                .putString(LAST_GROUP_NAME, "")
                .putString(LAST_GROUP_ID, "")
                .putString(LAST_CHAPTER_ID, "")
                .putString(LAST_CHAPTER_NAME, "")
                .putString(LAST_SUBJECT_ID, "")
                .putString(TITLE_NAME, "")
                .putInt(LAST_QUESTION_TYPE, 0)
                .putString(LAST_CAT_ID, "")
                .putInt(LAST_TIME, 0)
                .putInt(LAST_CURRENT_QUESTION, 0)
                .putInt(LAST_USE_TIME, 0)
                .putString(LAST_SAVE_SELECT_DATA, "")
                .putString(LAST_QUESTION_DATA, "")
                .commit();
    }

    public static String getUserAccount() {
        // Defaults to an empty string, which makes isLogin fail until an account is stored.
        return getInstance().getStringValue(USER_ACCOUNT, "");
    }

    public static void setUserAccount(String userAccount) {
        getInstance().getEditor().putString(USER_ACCOUNT, userAccount).commit();
    }

    public static String getUserPwd() {
        return getInstance().getStringValue(USER_PWD, "");
    }

    /** Callers only test whether a password is kept, so a mark is stored, never the password. */
    public static void setUserPwd(String userPwd) {
        // A null or empty argument writes an empty string, which clears the mark and makes isLogin
        // return false on its next call.
        getInstance().getEditor().putString(USER_PWD, StringUtil.isEmpty(userPwd) ? "" : "1").commit();
    }

    public static String getToken() {
        // Returns an empty string when no token is stored, for example before setUser or setToken
        // has run.
        return getInstance().getStringValue(TOKEN, "");
    }

    public static void setToken(String token) {
        getInstance().getEditor().putString(TOKEN, token).commit();
    }

    public static String getCurrentTime() {
        return getInstance().getStringValue(CURRENT_TIME, "");
    }

    public static void setCurrentTime(String currentTime) {
        getInstance().getEditor().putString(CURRENT_TIME, currentTime).commit();
    }

    public static boolean isVersion() {
        // An explicit false default is passed, so a fresh store reports no version flag.
        return getInstance().getBooleanValue(IS_VERSION, false);
    }

    public static void setVersion(boolean isVersion) {
        getInstance().getEditor().putBoolean(IS_VERSION, isVersion).commit();
    }

    public static String getLastSubject() {
        // The last-selection getters from here on use the helper's own default for a missing key,
        // so their result for an unset key depends on SharedPrefsHelper.
        return getInstance().getStringValue(LAST_SUBJECT_ID);
    }

    public static void setLastSubject(String lastSubject) {
        getInstance().getEditor().putString(LAST_SUBJECT_ID, lastSubject).commit();
    }

    public static String getLastGroupId() {
        return getInstance().getStringValue(LAST_GROUP_ID);
    }

    public static void setLastGroupId(String lastGroupId) {
        getInstance().getEditor().putString(LAST_GROUP_ID, lastGroupId).commit();
    }

    public static String getLastGroupName() {
        return getInstance().getStringValue(LAST_GROUP_NAME);
    }

    public static void setLastGroupName(String lastGroupName) {
        getInstance().getEditor().putString(LAST_GROUP_NAME, lastGroupName).commit();
    }

    public static String getLastChapterId() {
        return getInstance().getStringValue(LAST_CHAPTER_ID);
    }

    public static void setLastChapterId(String lastChapterId) {
        getInstance().getEditor().putString(LAST_CHAPTER_ID, lastChapterId).commit();
    }

    public static String getLastChapterName() {
        return getInstance().getStringValue(LAST_CHAPTER_NAME);
    }

    public static void setLastChapterName(String lastChapterName) {
        getInstance().getEditor().putString(LAST_CHAPTER_NAME, lastChapterName).commit();
    }

    public static void setLastProjectName(String projectName){
        getInstance().getEditor().putString(LAST_PROJECT_NAME, projectName).commit();
    }

    public static String getLastProjectName(){
        return getInstance().getStringValue(LAST_PROJECT_NAME);
    }

    public static void setLastProjectId(String projectId){
        getInstance().getEditor().putString(LAST_PROJECT_ID, projectId).commit();
    }

    public static String getLastProjectId(){
        return getInstance().getStringValue(LAST_PROJECT_ID);
    }

    public static void setLastUnitName(String unitName){
        getInstance().getEditor().putString(LAST_UNIT_NAME, unitName).commit();
    }

    public static String getLastUnitName(){
        return getInstance().getStringValue(LAST_UNIT_NAME);
    }

    public static void setLastUnitId(String unitId){
        getInstance().getEditor().putString(LAST_UNIT_ID, unitId).commit();
    }

    public static String getLastUnitId(){
        return getInstance().getStringValue(LAST_UNIT_ID);
    }

    public static  void setLastType(int type){
        // Stored under the key "type", which clearSelectData does not reset, so the value survives
        // a selection clear.
        getInstance().getEditor().putInt(LAST_TYPE, type).commit();
    }

    public static  int getLastType(){
        return getInstance().getIntValue(LAST_TYPE);
    }

    public static String getTitleName(){
        return getInstance().getStringValue(TITLE_NAME);
    }

    public static  void setTitleName(String titleName){
        getInstance().getEditor().putString(TITLE_NAME, titleName).commit();
    }

    public static int getLastQuestionType() {
        // clearSelectData writes 0 here, so after a clear this returns 0 and not the helper's
        // default for a missing key.
        return getInstance().getIntValue(LAST_QUESTION_TYPE);
    }

    public static void setLastQuestionType(int lastQuestionType) {
        getInstance().getEditor().putInt(LAST_QUESTION_TYPE, lastQuestionType).commit();
    }

    public static String getLastCatId() {
        return getInstance().getStringValue(LAST_CAT_ID);
    }

    public static void setLastCatId(String lastCatId) {
        getInstance().getEditor().putString(LAST_CAT_ID, lastCatId).commit();
    }

    public static int getLastTime() {
        // clearSelectData writes 0 to both this key and the use-time key, so neither keeps a value
        // from before the clear.
        return getInstance().getIntValue(LAST_TIME);
    }

    public static int getLastUseTime(){
        return getInstance().getIntValue(LAST_USE_TIME);
    }

    public static void setLastTime(int lastTime) {
        getInstance().getEditor().putInt(LAST_TIME, lastTime).commit();
    }

    public static void setLastUseTime(int lastUseTime){
        getInstance().getEditor().putInt(LAST_USE_TIME, lastUseTime).commit();
    }

    public static int getLastCurrentQuestion() {
        return getInstance().getIntValue(LAST_CURRENT_QUESTION);
    }

    public static void setLastCurrentQuestion(int lastCurrentQuestion) {
        getInstance().getEditor().putInt(LAST_CURRENT_QUESTION, lastCurrentQuestion).commit();
    }

    public static String getLastSaveSelectData() {
        // Text values such as this one and the question data are reset to an empty string by
        // clearSelectData, not removed.
        return getInstance().getStringValue(LAST_SAVE_SELECT_DATA);
    }

    public static void setLastSaveSelectData(String lastSaveSelectData) {
        getInstance().getEditor().putString(LAST_SAVE_SELECT_DATA, lastSaveSelectData).commit();
    }

    public static String getLastQuestionData() {
        return getInstance().getStringValue(LAST_QUESTION_DATA);
    }

    public static void setLastQuestionData(String lastQuestionData) {
        getInstance().getEditor().putString(LAST_QUESTION_DATA, lastQuestionData).commit();
    }

    public static boolean getLastIsClose() {
        // clearSelectData writes false here, so after a clear this reads false even if it was true
        // before.
        return getInstance().getBooleanValue(LAST_IS_CLOSE);
    }

    public static void setLastIsClose(boolean isClose) {
        getInstance().getEditor().putBoolean(LAST_IS_CLOSE, isClose).commit();
    }

    public static int getExeaCount() {
        // The exercise count is not touched by clearSelectData, so it persists across selection
        // resets until setExeaCount changes it.
        return getInstance().getIntValue(EXEA_COUNT);
    }

    public static void setExeaCount(int exeaCount) {
        getInstance().getEditor().putInt(EXEA_COUNT, exeaCount).commit();
    }

    public static boolean isLogin(Context context) {
        // All three stored values must be non-empty: the account, the password mark written by
        // setUserPwd, and the token written by setUser or setToken. If any one of them is empty,
        // the check fails.
        if (!StringUtil.isEmpty(getUserAccount()) && !StringUtil.isEmpty(getUserPwd()) && !StringUtil.isEmpty(getToken())) {
            return true;
        }

        // On failure the context is used only to show a short toast saying the user is not logged
        // in, and false is returned.
        Toast.makeText(context, "抱歉，您尚未登录，请登录后使用！", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void setIsRecruitment(boolean isRecruitment){
        getInstance().getEditor().putBoolean(IS_RECRUITMENT, isRecruitment).commit();
    }

    public static boolean isRecruitMent(){
        // The explicit false default means recruitment is off until setIsRecruitment stores true.
        return getInstance().getBooleanValue(IS_RECRUITMENT, false);
    }
}
