/*
 * Declares six callbacks, each given an id and a subject string, one for each kind of
 * question-library action and its video variant.
 */
package com.cyleno.xkb_school_ab29;

/**
 * @类描述：题库操作监听
 */
public interface QuestionLibraryOperateListener {
    void onTheory(String id, String subject);

    void onTheoryVideo(String id, String subject);

    void onPractical(String id, String subject);

    void onPracticalVideo(String id, String subject);

    void onAnalyse(String id, String subject);

    void onAnalyseVideo(String id, String subject);
}
