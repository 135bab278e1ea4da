/*
 * Keeps a reported source's name and account, plus its local, multiroom and ready flags, and
 * prints them.
 */
package be.jalrovan.boseclient.domain.source;

/**
 * A source as the speaker reports it in /sources.
 */
public class BoseDummyAudioSource extends BoseSource {

    private boolean isLocal;
    private boolean isMultiRoomAllowed;
    private boolean isReady;
    private String sourceAccount;

    public BoseDummyAudioSource(String name, boolean isLocal, boolean isMultiRoomAllowed, boolean isReady, String sourceAccount) {
        super(name);
        this.isLocal = isLocal;
        this.isMultiRoomAllowed = isMultiRoomAllowed;
        this.isReady = isReady;
        this.sourceAccount = sourceAccount;
    }

    /**
     * Null when the speaker gives no account for the source.
     */
    public String getSourceAccount() {
        return sourceAccount;
    }

    public boolean isLocal() {
        return isLocal;
    }

    @Override
    public String toString() {
        // Each flag appears only when true, but the account always does, so a source with no
        // account and not ready prints as BLUETOOTH (account null, local, multiroom).
        return super.toString() + " (account " + sourceAccount + (isLocal ? ", local" : "")
                + (isMultiRoomAllowed ? ", multiroom" : "") + (isReady ? ", ready" : "") + ")";
    }
}
