package theme;

/** The name of the theme the home screen is built with. */
public final class ThemeConstants {
    /**
     * Not final: any code may assign another theme name here.
     */
    public static String currentTheme = "THEME_DEFAULT";

    private ThemeConstants() {
    }
}
