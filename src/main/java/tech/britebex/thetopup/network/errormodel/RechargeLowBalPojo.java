package tech.britebex.thetopup.network.errormodel;

/**
 * The body the server sends for a recharge refused for low balance.
 */
public class RechargeLowBalPojo {
}
