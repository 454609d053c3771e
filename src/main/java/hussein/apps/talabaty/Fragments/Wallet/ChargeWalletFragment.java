package hussein.apps.talabaty.Fragments.Wallet;

import com.galdalor.payment.presentation.rechargewallet.RechargeWalletFragment;

/**
 * The name the Java app uses for the payment module's charge-wallet hub (the legacy shop opens it,
 * the box payment asks it for the box amounts); all of its work is RechargeWalletFragment's.
 */
public class ChargeWalletFragment extends RechargeWalletFragment {
}
