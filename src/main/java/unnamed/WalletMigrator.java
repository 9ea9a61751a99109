package unnamed;

import com.daltatia.android.DaltaTiaApp;

import java.util.List;

/**
 * Folds multiple wallets into a single default wallet.
 */
public class WalletMigrator {

    public void migrateDefaultWallet() {
        DocumentDao documentsDao = (DocumentDao) ServiceLocator.resolve(DocumentDao.class);
        RecordDao3 recordsDao = (RecordDao3) ServiceLocator.resolve(RecordDao3.class);
        RecordConsumer recordsController = (RecordConsumer) ServiceLocator.resolve(RecordConsumer.class);
        RecordDispatcher recordsDispatcher = new RecordDispatcher();

        // check if records need to be migrated
        List<Document> documents = documentsDao.findAll();
        // Runs only when more than one wallet exists. With zero or one wallet nothing changes.
        if (documents.size() > 1) {
            // create default wallet
            Document defaultWallet = new Document();
            defaultWallet.setName("Default");
            defaultWallet.setDescription("Default user wallet");
            defaultWallet.setUserId(DaltaTiaApp.getSession().getUserId());

            // The default wallet opens with the signature method, as UserActivity's does.
            long[] methodIds = new long[]{2};

            documentsDao.insert(defaultWallet, methodIds);

            // migrate any other wallets + records
            for (Document wallet : documents) {
                // Every wallet except the new default is turned into a record under it.
                if (wallet.getId() != defaultWallet.getId()) {
                    // create record from the wallet
                    RecordItem walletRecord = new RecordItem();

                    walletRecord.setName(wallet.getName());
                    walletRecord.setNotes(wallet.getDescription());

                    walletRecord.setParentId(defaultWallet.getRootFolderId());
                    walletRecord.setWalletId(defaultWallet.getId());

                    // walletRecord.getId() is read after this insert to re-parent the entries
                    // below.
                    recordsDao.insert(walletRecord);

                    // get all records from the wallet as records
                    List<RecordItem> records = recordsDao.listByWallet(wallet.getId());

                    for (RecordItem recordRecord : records) {
                        // migrate the correct documents
                        recordRecord.setWalletId(defaultWallet.getId());

                        // Entries with no parent id are written back. Entries under the wallet's
                        // parent are re-pointed to walletRecord.
                        if (recordRecord.getParentId() == null) {
                            recordsDao.update(recordRecord);
                        } else if (recordRecord.getParentId() == wallet.getRootFolderId()) {
                            // update all documents in subfolders
                            recordRecord.setWalletId(defaultWallet.getId());
                            recordRecord.setParentId(walletRecord.getId());
                        }

                        recordsDao.update(recordRecord);
                    }

                    // migrate all records from the wallet as regular records
                    List<Record> recordItems = recordsDispatcher.getRecords(wallet.getRootFolderId());

                    // Only direct children of the wallet's parent folder are moved under
                    // walletRecord.
                    for (Record record : recordItems)
                        if (record.getParentId() == wallet.getRootFolderId()) {
                            record.setParentId(walletRecord.getId());
                            recordsController.updateRecord(record);
                        }
                }
                // The wallet is deleted only after its contents have been migrated.
                if (wallet.getId() != defaultWallet.getId()) {
                    documentsDao.deleteById(wallet.getId());
                }
            }
        }
    }
}
