/*
 * Holds public string constants for project, translation and contribution pages plus an empty one.
 * IntentHelper.openProjectPage opens PROJECT_URL.
 */
package casio.support;

import androidx.annotation.Nullable;

import java.io.StreamTokenizer;

public class ProjectLinks {
    public static final String PROJECT_URL = "http://translations.example/collaboration/project/PROJECT_ID_1";
    public static final String TRANSLATION_URL = "https://translations.example/collaboration/project?id=PROJECT_ID_2";
    public static final String CONTRIBUTE_URL = "https://translations.example/collaboration/project?id=PROJECT_ID_3";
    public static final String EMPTY_URL = "";

    @Nullable
    private NoSuchMethodError errorStub;

    private StreamTokenizer tokenizer;
}
