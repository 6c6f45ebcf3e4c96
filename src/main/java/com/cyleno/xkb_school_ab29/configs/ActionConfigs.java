package com.cyleno.xkb_school_ab29.configs;

/**
 * Server addresses. Every address is built on {@link #BASE_URL}, the backend's base address:
 * the local server in stubs/server listens there.
 */
public class ActionConfigs {
    public static final String BASE_URL = "http://127.0.0.1:18029/";
    public static final String API_URL = BASE_URL + "api/";

    public static final String ADD_SHARE = API_URL + "share/add";
    public static final String ANSWER_LOOK_ALL_URL = API_URL + "answer/look_all";
    public static final String ANSWER_LOOK_WRONG_URL = API_URL + "answer/look_wrong";
    public static final String ANSWER_PRACTICAL_LOOK_ALL_URL = API_URL + "practical/look_all";
    public static final String ANSWER_PRACTICAL_LOOK_WRONG_URL = API_URL + "practical/look_wrong";
    public static final String ANSWER_SUBMIT_URL = API_URL + "answer/submit";
    public static final String APPLY_ONLINE = API_URL + "school/apply_online";
    public static final String AUTH_URL = API_URL + "login/auth";
    public static final String CASE_ANALYSE_CONTENT_URL = API_URL + "case/content";
    public static final String CASE_ANALYSE_URL = API_URL + "case/chapters";
    public static final String CHAPTER_URL = API_URL + "theory/chapters";
    public static final String CLEAR_PRACTICAL_WRONG_URL = API_URL + "practical/clear_wrong";
    public static final String CLEAR_SCORE_URL = API_URL + "exam/clear_score";
    public static final String CLEAR_WRONG_URL = API_URL + "answer/clear_wrong";
    public static final String COMMON_PROBLEM = API_URL + "help/problems";
    public static final String COUNTRY_RESULT_URL = API_URL + "exam/country_result";
    public static final String CREATE_RECRUITMENT = API_URL + "recruit/create";
    public static final String DEGREES_DATA = API_URL + "recruit/degrees";
    public static final String DELL_ERROR_URL = API_URL + "answer/delete_wrong";
    public static final String ERROR_PRACTICE_URL = API_URL + "theory/wrong";
    public static final String EXAMINATION_SCORE_URL = API_URL + "exam/scores";
    public static final String EXAM_URL = API_URL + "theory/exam";
    public static final String GET_CITY = API_URL + "area/cities";
    public static final String GET_PAY_PRICE_URL = API_URL + "pay/prices";
    public static final String GET_PAY_SUBJECT_URL = API_URL + "pay/subjects";
    public static final String GET_PRACTICAL_OPERATION_URL = API_URL + "practical/chapters";
    public static final String GET_PROVINCES = API_URL + "area/provinces";
    public static final String GET_QUESTION_BANK = API_URL + "bank/list";
    public static final String GET_SCHOOL = API_URL + "school/list";
    public static final String GET_SETTING_URL = API_URL + "setting";
    public static final String GET_TEST_AREA_URL = API_URL + "area/test_areas";
    public static final String GET_USERINFO_URL = API_URL + "user/info";
    public static final String HISTORY_TEST_URL = API_URL + "theory/history/";
    public static final String LOGOUT_URL = API_URL + "login/logout";
    public static final String MORE_CHOICE_URL = API_URL + "theory/more_choice/";
    public static final String PAY_URL = API_URL + "pay/order";
    public static final String PRACTICAL_DELETE_ERROR_URL = API_URL + "practical/delete_wrong";
    public static final String PRACTICAL_ERROR_PRACTICE_URL = API_URL + "practical/wrong";
    public static final String PRACTICAL_EXAM_URL = API_URL + "practical/exam";
    public static final String PRACTICAL_OPERATE_URL = BASE_URL + "page/practical_operate/";
    public static final String PRACTICAL_PRACTICE_URL = API_URL + "practical/practice";
    public static final String PRACTICAL_SUBMIT_ANSWER_URL = API_URL + "practical/submit_answer";
    public static final String PRACTICAL_SUBMIT_RESULT_URL = API_URL + "practical/submit_result";
    public static final String PRACTICAL_VIDEO_DETAIL_URL = API_URL + "video/practical_detail";
    public static final String PRACTICAL_VIDEO_URL = API_URL + "video/practical";
    public static final String PRACTICE_URL = API_URL + "theory/practice";
    public static final String RECRUIT_DETAIL = API_URL + "recruit/detail";
    public static final String RECRUIT_LIST = API_URL + "recruit/list";
    public static final String SCHOOL_APPLY = API_URL + "school/apply";
    public static final String SCHOOL_INFO = API_URL + "school/info";
    public static final String SCHOOL_SUBJECT = API_URL + "school/subjects";
    public static final String SEND_APPLY = API_URL + "recruit/apply";
    public static final String SET_XG_ACCOUNT = API_URL + "user/xg_account";
    public static final String THEORY_VIDEO_DETAIL_URL = API_URL + "video/theory_detail";
    public static final String TRUE_TEST_URL = API_URL + "theory/true_test/";
    public static final String UPDATE_PASSWORK_URL = API_URL + "user/password";
    public static final String UPLOAD_HISTORY_EXERCISE_TIME_URL = API_URL + "time/history_exercise";
    public static final String UPLOAD_MORE_CHOICE_TIME_URL = API_URL + "time/more_choice";
    public static final String UPLOAD_PRACTICAL_EXAM_TIME_URL = API_URL + "time/practical_exam";
    public static final String UPLOAD_PRACTICAL_EXERCISE_TIME_URL = API_URL + "time/practical_exercise";
    public static final String UPLOAD_PRACTICAL_VIDEO_TIME_URL = API_URL + "time/practical_video";
    public static final String UPLOAD_PRACTICAL_WRONG_TIME_URL = API_URL + "time/practical_wrong";
    public static final String UPLOAD_THEORY_EXAM_TIME_URL = API_URL + "time/theory_exam";
    public static final String UPLOAD_THEORY_EXERCISE_TIME_URL = API_URL + "time/theory_exercise";
    public static final String UPLOAD_THEORY_VIDEO_TIME_URL = API_URL + "time/theory_video";
    public static final String UPLOAD_THEORY_WRONG_TIME_URL = API_URL + "time/theory_wrong";
    public static final String USER_NOTIFICATION = API_URL + "notification/detail";
    public static final String USER_NOTIFICATIONS = API_URL + "notification/list";
    public static final String VERSION_URL = API_URL + "version";
    public static final String VIDEO_URL = API_URL + "video/theory";
    public static final String LOGIN_URL = API_URL + "login";
    public static final String REGIST_URL = API_URL + "regist";
    public static final String SEND_REGIST_URL = API_URL + "regist/send_regist";
    public static final String SEND_PASSWORD_URL = API_URL + "login/send_password";
}
