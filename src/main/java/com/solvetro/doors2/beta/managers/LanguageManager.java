/*
 * Loads translation strings from JSON files under language/ and looks up text by id. A lookup
 * falls back to English, and then to the id itself. The English table is loaded once at
 * construction and kept as the fallback, while the current table is replaced whenever the language
 * changes. The chosen language is stored under the "language" preference.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class LanguageManager {

    private static LanguageManager instance;

    public enum Language {
        en, ru;

        public String getKey() {
            return toString().toLowerCase();
        }

        /**
         * Any unknown key maps to en; a null key throws NullPointerException.
         */
        public static Language getFromKey(String key) {
            for (Language language : Language.values()) {
                if (key.equals(language.getKey())) return language;
            }
            return en;
        }
    }

    private Language curLang;
    private static JsonValue langValues;
    private static JsonValue enLangValues;
    private JsonReader jsonReader = new JsonReader();

    private LanguageManager() {
        enLangValues = jsonReader.parse(Gdx.files.internal(getTranslatePath(Language.en)));

        // Without a stored choice the app starts in English.
        String strLang = PreferencesManager.getInstance().getString("language", Language.en.getKey());
        curLang = Language.getFromKey(strLang);

        langValues = jsonReader.parse(Gdx.files.internal(getTranslatePath(curLang)));
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            instance = new LanguageManager();
        }
        return instance;
    }

    public static String get(String id) {
        return getInstance().getTranslate(id);
    }

    /**
     * An id missing from ru.json but present in en.json returns the English text. An id missing
     * from both returns the id unchanged, so untranslated ids show up as raw text.
     */
    public String getTranslate(String id) {
        JsonValue item = langValues.get(id);
        if (item == null) {
            item = enLangValues.get(id);
        }
        return item != null ? item.asString() : id;
    }

    public void changeLanguage(Language language) {
        curLang = language;
        // The preference is flushed before the file is parsed, so the choice is saved even if
        // loading the file fails.
        PreferencesManager.getInstance().putString("language", curLang.getKey());
        PreferencesManager.getInstance().flush();

        String path = getTranslatePath(curLang);
        FileHandle fileHandle = Gdx.files.internal(path);
        langValues = jsonReader.parse(fileHandle);
    }


    public Language getCurrentLanguage() {
        return curLang;
    }

    private String getTranslatePath(Language lang) {
        return "language/" + lang.getKey() + ".json";
    }

}
