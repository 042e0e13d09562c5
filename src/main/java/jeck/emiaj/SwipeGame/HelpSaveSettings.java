/*
 * Two static integer fields shared package-wide, both starting at zero.
 */
package jeck.emiaj.SwipeGame;

public class HelpSaveSettings 
{
    static int saveSettingsHighscores = 0;
    static int saveSettingsApp = 0;
}
