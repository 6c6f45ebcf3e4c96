/*
 * Finds contacts whose spoken form resembles a query by comparing pinyin. Each name keeps only
 * letters, digits and Han characters; every Han character becomes its toneless pinyin readings,
 * combinations across characters are expanded, and each is reduced to a fuzzy form merging similar
 * sounds. contactIndex maps each fuzzy form to the contacts producing it and is cleared at the
 * start of each load. searchContact builds the same forms for the input, prefers contacts sharing
 * a fuzzy form and a raw reading, and falls back to index keys containing the input's forms.
 */
package com.evrovan.speech.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FuzzyMatching {

    private static final String className = FuzzyMatching.class.getSimpleName();

    /**
     * Insertion order matters, since rules run in this order on the output of earlier ones: for
     * zhang, zh→z gives zang, then ang→an gives zan; were h→f first, it would give zfang.
     */
    private static final Map<String, String> fuzzyReplacements = new LinkedHashMap<>();
    /**
     * Shared by all instances; the static block sets it to drop tones.
     */
    private static final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    /**
     * Maps a fuzzy pinyin string to the contacts that produce it; read by searchContact while a
     * load may be adding to it.
     */
    private Map<String, Set<InnerContact>> contactIndex = new ConcurrentHashMap<>();

    public interface ResultListener {
        void onSuccess();

        void onError();
    }

    static {
        fuzzyReplacements.put("zh", "z");
        fuzzyReplacements.put("sh", "s");
        fuzzyReplacements.put("ch", "c");
        fuzzyReplacements.put("ing", "in");
        fuzzyReplacements.put("iong", "in");
        fuzzyReplacements.put("ang", "an");
        fuzzyReplacements.put("ong", "en");
        fuzzyReplacements.put("eng", "en");
        fuzzyReplacements.put("l", "n");
        fuzzyReplacements.put("k", "g");
        fuzzyReplacements.put("r", "n");
        fuzzyReplacements.put("h", "f");

        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

    }

    public static String removeSymbols (String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // Keeps ASCII letters and digits and the Han range, then lowercases; for example Li-Na 2
        // becomes lina2.
        final String symbol = "[^0-9a-zA-Z\\u4E00-\\u9FA5]";
        return str.replaceAll(symbol, "").toLowerCase();
    }

    private String applyFuzzyRules (String pinyinStr) {
        if (TextUtils.isEmpty(pinyinStr)) {
            return pinyinStr;
        }
        StringBuffer pinyin = new StringBuffer(pinyinStr);
        // Each rule replaces only its first occurrence. For ling: ing→in gives lin, then l→n gives
        // nin; ning also ends as nin, so both readings share one fuzzy key.
        for (String aKey : fuzzyReplacements.keySet()) {
            String repl = fuzzyReplacements.get(aKey);
            int location = pinyin.indexOf(aKey);
            if (location != -1) {
                pinyin.replace(location, location + aKey.length(), repl);
            }
        }
        return pinyin.toString();
    }

    public void loadContacts (final List<String> contacts, final ResultListener rListener) {
        // Each call starts its own thread and returns at once; the index is cleared first, so
        // searches made during the load see only the contacts added so far. The list is read on
        // that thread and must not change until onSuccess.
        new Thread(new Runnable(){
            @Override
            public void run() {
                contactIndex.clear();
                for (String item : contacts) {
                    indexContact(item);
                }
                if (rListener != null) {
                    rListener.onSuccess();
                }
            }
        }).start();
    }

    public void loadContactsSync (final List<String> contacts) {
        // Same work on the calling thread, without a callback.
        contactIndex.clear();
        for (String item : contacts) {
            indexContact(item);
        }
    }

    /**
     * Each fuzzy-pinyin key maps to a set of contacts. Returns true if at least one key was added.
     * Synchronized, so that overlapping loads do not race on a new key; the sets are concurrent, so
     * a search may iterate them while a load adds to them.
     */
    private synchronized boolean indexContact (String contact) {
        Map<String, InnerContact> pinyinIds = buildContactMap(contact);
        // Null for null, empty or symbol-only input.
        if (null == pinyinIds) {
            return false;
        }

        boolean ret = false;
        for (String aFuzzyPinyin : pinyinIds.keySet()) {
            // Contacts with the same fuzzy form, such as homophones, share one set.
            Set<InnerContact> indexSet = contactIndex.get(aFuzzyPinyin);
            if (indexSet != null) {
                indexSet.add(pinyinIds.get(aFuzzyPinyin));
            } else {
                indexSet = Collections.newSetFromMap(new ConcurrentHashMap<InnerContact, Boolean>());
                indexSet.add(pinyinIds.get(aFuzzyPinyin));
                contactIndex.put(aFuzzyPinyin, indexSet);
            }
            ret = true;
        }
        return ret;
    }

    /**
     * Builds the Cartesian product of the per-character variants. Map keys join the raw pinyin,
     * and values join the fuzzy forms. For example, sizes 2 and 3 give variantCount 6, with the
     * first character repeating each variant 3 times in a row. An empty list gives no variants.
     */
    private Map<String, String> expandPinyinVariants (List<Map<String, String>> pinyinIdList) {
        int variantCount = 1;
        for (Map<String, String> item : pinyinIdList) {
            // The count multiplies, so names with many multi-reading characters grow fast: ten
            // characters with two readings each give 1024 variants.
            variantCount *= item.size();
        }

        String[] pinyinIds = new String[variantCount];
        String[] pinyinStrs = new String[variantCount];

        int times1 = 1;
        for (Map<String, String> aItem : pinyinIdList) {
            times1 *= aItem.size();
            // times2 is how many adjacent slots this character's variant fills before the next
            // variant; with sizes 2 and 3 it is 3 for the first character and 1 for the second.
            int times2 = variantCount / times1;
            int variantsSize = aItem.size();
            // times3 is how many times this character's full run of variants repeats: 1 for the
            // first character above and 2 for the second, giving slots k0 k1 k2 k0 k1 k2.
            int times3 = variantCount / (times2 * variantsSize);
            String[] tmpKeys = aItem.keySet().toArray(new String[0]);
            int pos = 0;
            int vPos = 0;
            // This loop only counts size passes; vPos picks the key from tmpKeys and wraps back to
            // 0 at size.
            for (String anId : aItem.keySet()) {
                for (int t3Pos = 0; t3Pos < times3; t3Pos++) {
                    if (vPos == aItem.size()) {
                        vPos = 0;
                    }
                    for (int t2Pos = 0; t2Pos < times2; t2Pos++) {
                        pinyinIds[pos] = (pinyinIds[pos] != null ? pinyinIds[pos] : "") + tmpKeys[vPos];
                        pinyinStrs[pos] = (pinyinStrs[pos] != null ? pinyinStrs[pos] : "") + aItem.get(tmpKeys[vPos]);
                        pos ++;
                    }
                    vPos ++;
                }
            }
        }

        // An empty input list gives length 1 with a null slot, so it returns null here too.
        if (pinyinIdList.isEmpty() || pinyinIds.length == 0) {
            return null;
        }
        Map<String, String> ret = new HashMap<String, String>(variantCount);
        for (int i = 0; i < variantCount; i++) {
            ret.put(pinyinIds[i], pinyinStrs[i]);
        }
        return ret;
    }

    public Set<String> searchContact (String input) {
        // The input goes through the same conversion as stored names; empty or symbol-only input
        // gives an empty set.
        Map<String, InnerContact> maybes = buildContactMap(input);
        if (null == maybes) {
            return new HashSet<String>();
        }
        Set<String> anwsers = new HashSet<String>();
        Set<InnerContact> candidates = new HashSet<InnerContact>();
        Set<InnerContact> frontMatch = new HashSet<InnerContact>();
        for (String aFuzzyPinyin : maybes.keySet()) {
            InnerContact aItem = maybes.get(aFuzzyPinyin);
            // Exact fuzzy-key hits are preferred. A hit whose raw pinyin also matches counts as a
            // front match, and front matches replace the wider candidate set, also one added for
            // an earlier key. Both sets build up across keys.
            Set<InnerContact> hits = contactIndex.get(aFuzzyPinyin);
            if (hits != null) {
                for (InnerContact anItem : hits) {
                    candidates.add(anItem);
                    // A shared raw reading marks a front match. If contacts read lin and ning are
                    // both indexed under nin, an input character read lin hits both, but only the
                    // lin contact is a front match, so it alone is returned.
                    for (String pinyin : aItem.mPinyinSet) {
                        if (anItem.mPinyinSet.contains(pinyin)) {
                            frontMatch.add(anItem);
                        }
                    }
                }
                if (frontMatch.size() > 0) {
                    anwsers.clear();
                    for (InnerContact anItem : frontMatch) {
                        anwsers.add(anItem.mOriginal);
                    }
                } else {
                    for (InnerContact anItem : candidates) {
                        anwsers.add(anItem.mOriginal);
                    }
                }
            }
        }
        // Fallback when no exact key hits: any index key that contains an input fuzzy form as a
        // substring counts, so one character of a longer name finds the whole name.
        if (anwsers.size() == 0) {
            for (String aFuzzyPinyin : maybes.keySet()) {
                for (Map.Entry<String, Set<InnerContact>> anEntry : contactIndex.entrySet()) {
                    if (anEntry.getKey().contains(aFuzzyPinyin)) {
                        for (InnerContact aItem : anEntry.getValue()) {
                            anwsers.add(aItem.mOriginal);
                        }
                    }
                }
            }
        }
        return anwsers;
    }

    private Map<String, InnerContact> buildContactMap (String contact) {
        if (TextUtils.isEmpty(contact)) {
            return null;
        }
        String filteredContact = removeSymbols(contact);
        if (TextUtils.isEmpty(filteredContact)) {
            return null;
        }

        List<Map<String, String>> pinyinIdList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < filteredContact.length(); i ++) {
            char aChar = filteredContact.charAt(i);
            Map<String, String> variants = new HashMap<String, String>();
            // The bounds are those of removeSymbols, 0x4E00 and 0x9FA5 included. A Han character
            // with no pinyin adds no entry and is dropped from the key.
            if (aChar >= 0x4E00 && aChar <= 0x9FA5) {
                String[] ress = {};
                try {
                    ress = PinyinHelper.toHanyuPinyinStringArray(aChar, pinyinFormat);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    // On a format exception ress stays empty, so the character is dropped like one
                    // with no reading.
                    e.printStackTrace();
                }
                if (ress != null && ress.length > 0) {
                    for (String res : ress) {
                        if (!TextUtils.isEmpty(res)) {
                            variants.put(res, applyFuzzyRules(res));
                        }
                    }
                    if (variants.size() > 0) {
                        pinyinIdList.add(variants);
                    }
                }
            } else {
                variants.put(String.valueOf(aChar), String.valueOf(aChar));
                pinyinIdList.add(variants);
            }
        }

        Map<String, String> tmpRet = expandPinyinVariants(pinyinIdList);
        Map<String, InnerContact> ret = new HashMap<String, InnerContact>();
        if (tmpRet != null && tmpRet.size() > 0) {
            for (String pinyinId : tmpRet.keySet()) {
                String fuzzyPinyin = tmpRet.get(pinyinId);
                // Raw combinations that reduce to the same fuzzy form merge into one InnerContact,
                // which keeps each raw form in mPinyinSet.
                if (ret.containsKey(fuzzyPinyin)) {
                    ret.get(fuzzyPinyin).mPinyinSet.add(pinyinId);
                } else {
                    InnerContact newOne = new InnerContact();
                    newOne.mOriginal = contact;
                    newOne.mSymbolsRemoved = filteredContact;
                    newOne.mFuzzyPinyin = fuzzyPinyin;
                    newOne.mPinyinSet.add(pinyinId);
                    ret.put(fuzzyPinyin, newOne);
                }
            }
        }
        return ret;
    }

    /**
     * equals and hashCode are not overridden, so sets compare by identity: loading the same name
     * twice adds two entries, while search answers collapse them through the mOriginal strings.
     */
    static class InnerContact {
        public String mOriginal;
        public String mSymbolsRemoved;
        Set<String> mPinyinSet = new HashSet<String>();
        String mFuzzyPinyin;
    }
}
