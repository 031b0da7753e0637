/*
 * A HelpContent page built from a file name passed unchanged to HelpContent.
 */
package ti84.pages;

public class ScreenPage extends HelpContent{
    public ScreenPage(String fileName) {
        super(fileName);
    }
}
