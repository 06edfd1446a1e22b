/*
 * Keeps the shared composition state for a Rime-backed keyboard and turns Rime's composition into
 * display text. getComposingText and getPinyinCandidates read Rime's current composition.
 * handleKey feeds keys into Rime, and on BackSpace with a pending prefix it rebuilds the
 * composition from rawInput. The static fields mode, prefix and rawInput are shared by every
 * caller. rawInput must hold the characters that produced the current composition, because the
 * BackSpace path replays them.
 */
package app.schema;

import android.util.Log;

import com.osfans.trime.core.Rime;

import java.util.Collections;
import java.util.List;

import keyboard.KeyCodeMapper;


/**
 * Static composition state and helpers around the Rime engine.
 */
public abstract class RimeComposer {

    public static InputMode mode;

    public static String prefix = "";

    public static String rawInput = "";

    /**
     * Starts from prefix plus the spaceless composition and loops while ActivityHolder.match finds
     * anything. On each pass it takes the first match, looks up its code in ActivityHolder.codes
     * and replaces that code inside t with the match. An apostrophe is added unless the code ended
     * the text. For example, if t is "ab" and the first match "X" has code "a", t becomes "X'b";
     * if it had code "b", t would be "aX". The method returns "" when a match has no code or its
     * code is absent from t.
     */
    public static String getComposingText() {
        String t = prefix + Rime.Companion.getCompositionText().replace(" ", "");
        List cand = ActivityHolder.match(t);
        while (!cand.isEmpty()) {
            String str = (String) cand.get(0);
            String s = (String) ActivityHolder.codes.get(str);
            if (s == null) {
                return "";
            }
            int i = t.indexOf(s);
            if (i != -1) {
                String sub = ((i + s.length()) == t.length()) ? str : str + "'";
                t = t.substring(0, i) + sub + t.substring(i + s.length());
            } else {
                return "";
            }
            cand = ActivityHolder.match(t);
        }
        return t;
    }

    public static List getPinyinCandidates() {
        // Only PINYIN_9 mode offers candidates. Unlike getComposingText, the prefix is not
        // prepended before matching.
        if (mode != InputMode.PINYIN_9) {
            return Collections.emptyList();
        }
        String t = Rime.Companion.getCompositionText().replace(" ", "");
        return ActivityHolder.match(t);
    }

    /**
     * The BackSpace path returns true whatever the replayed keys returned.
     */
    public static boolean handleKey(int code) {
        boolean success;
        // BackSpace while a prefix is pending: clear it and replay the raw input.
        if (code == 65288 && prefix.length() > 0) {
            String prev = rawInput;
            Log.d("InputMethodManager", "clearComposition: ");
            // Clears Rime first, and prev keeps a copy of rawInput, so the replay below starts
            // from an empty composition with prefix and rawInput already reset.
            Rime.Companion.clearRimeComposition();
            prefix = "";
            rawInput = "";
            int i = 0;

            while (i < prev.length()) {
                // Character 39 (apostrophe) is sent as that code directly. Every other character
                // is turned into a key code by KeyCodeMapper before being passed to Rime with no
                // modifiers.
                char ch = prev.charAt(i);
                if (ch == 39) {
                    Rime.Companion.processKey(39, 0);
                } else {
                    int keyCode = KeyCodeMapper.toKeyCode(String.valueOf(ch));
                    Rime.Companion.processKey(keyCode, 0);
                }
                i++;
            }

            return true;
        }
        // All other keys, including BackSpace when no prefix is pending, go straight to Rime with
        // no modifiers, and Rime's result is logged and returned.
        success = Rime.Companion.processKey(code, 0);
        StringBuilder sb = new StringBuilder();
        sb.append("processKey: ");
        sb.append(code);
        sb.append(" ");
        sb.append(success ? "success" : "failed");
        Log.d("InputMethodManager", sb.toString());
        return success;
    }
}
