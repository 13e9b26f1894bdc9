package com.dorrinex.client;

/**
 * Estado de incursión en el cliente: indica si el efecto de cielo está activo.
 */
public class ClientRaidState {
    /**
     * Volatile so a value written on one thread is seen by readers elsewhere.
     */
    private static volatile boolean skyActive = false;

    public static void setSkyActive(boolean active) {
        skyActive = active;
    }

    public static boolean isSkyActive() {
        return skyActive;
    }
}
