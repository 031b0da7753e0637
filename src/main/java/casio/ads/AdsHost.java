package casio.ads;

/**
 * An activity that hosts ads, such as the exit dialog's ad.
 */
public interface AdsHost {
}
