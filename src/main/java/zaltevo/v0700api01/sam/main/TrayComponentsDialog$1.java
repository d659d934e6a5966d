package zaltevo.v0700api01.sam.main;

import zaltevo.v0700api01.sam.ConfirmationBox;
import zaltevo.v0700api01.sam.jal.ManagementOperationFailedException;
import zaltevo.v0700api01.sam.util.BackgroundTask;

final class TrayComponentsDialog$1 extends BackgroundTask {
    private final TrayComponentsDialog.ResetListener resetListener;

    TrayComponentsDialog$1(TrayComponentsDialog.ResetListener resetListener, ConfirmationBox confirmationBox) {
        super(confirmationBox);
        this.resetListener = resetListener;
    }

    @Override
    public void performOp() throws ManagementOperationFailedException {
        this.resetListener.this$0.m_StorageArrayFacade.setSACacheParams(true, this.resetListener.this$0.m_StorageArrayInfo.getCache());
        this.resetListener.this$0.m_StorageArrayFacade.refresh();
        // The flag is set only after both calls return, so if either throws, m_IsBatteryReset
        // keeps its previous value.
        this.resetListener.this$0.m_IsBatteryReset = true;
    }
}
