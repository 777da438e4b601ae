package ads;

public class CachedAd {
    public long timestamp;
    public AdSource ad;

    public CachedAd(long timestamp, AdSource ad) {
        this.timestamp = timestamp;
        this.ad = ad;
    }

    /**
     * In minutes: 30 gives 1,800,000 ms, and an age exactly equal is not yet expired.
     */
    public boolean isExpired(long expireMinutes) {
        long duration = System.currentTimeMillis() - timestamp;
        long expired = 60 * 1000L * expireMinutes;
        return duration > expired;
    }
}
