package locale;

/**
 * One row of the language screen: locale code, English name, native name, flag.
 */
public class Language {
    public String code;
    public String name;
    public String nativeName;
    public boolean selected;
    public int flagResId;

    public Language(String code, String name, String nativeName, boolean selected, int flagResId) {
        this.code = code;
        this.name = name;
        this.nativeName = nativeName;
        this.selected = selected;
        this.flagResId = flagResId;
    }
}
