/*
 * Adds its parameter names to the string, int and boolean lists inherited from SpeechConfigBase at
 * construction.
 */
package com.jalsavik.zhaimao.find.speech.config;

import java.util.Arrays;

public class SpeechWordLists extends SpeechConfigBase {

    {
        stringParams.addAll(Arrays.asList("_language", "_model"));
        intParams.addAll(Arrays.asList("prop"));
        boolParams.addAll(Arrays.asList("disable-punctuation"));
    }
}
