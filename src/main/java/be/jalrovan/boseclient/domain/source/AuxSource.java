package be.jalrovan.boseclient.domain.source;

import be.jalrovan.boseclient.protocol.BoseParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * An auxiliary input. Each AUX account (AUX, AUX1 to AUX3) has one instance, all named AUX.
 */
public class AuxSource extends BoseSource {

    private static final Map INSTANCES = new HashMap();

    static {
        for (String account : new String[]{"AUX", "AUX1", "AUX2", "AUX3"}) {
            INSTANCES.put(account, new AuxSource(account));
        }
    }

    private String sourceAccount;

    private AuxSource(String sourceAccount) {
        super(BoseParameter.AUX.getValue());
        this.sourceAccount = sourceAccount;
    }

    public static AuxSource getInstance() {
        return getInstance(BoseParameter.AUX.getValue());
    }

    /**
     * Throws IllegalArgumentException for an account that is not an AUX account.
     */
    public static AuxSource getInstance(String sourceAccount) {
        AuxSource auxSource = (AuxSource) INSTANCES.get(sourceAccount);
        if (auxSource == null) {
            throw new IllegalArgumentException("No AUX source for account " + sourceAccount);
        }
        return auxSource;
    }

    @Override
    public String toString() {
        return super.toString() + " (" + sourceAccount + ")";
    }
}
