/*
 * Lets the formula list reach the hosting activity's ads manager.
 */
package casio.ads;

/**
 * An activity that gives its ads manager to the formula list.
 */
public interface FormulaHost {
    AdsManager getAdsManager();
}
