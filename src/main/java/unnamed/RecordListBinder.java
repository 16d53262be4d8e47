/*
 * Serves two roles, chosen by how the list is used. bindViewHolder reads items as Numbers and
 * fills record rows, with the long-click listener code chosen by kind. loadFile reads a binary
 * file of named float tensors, renames them through RuleTable.ruleMap and builds a RuleTable from
 * the result. Then, for each RuleEntry in items, it loads that entry's rule file, or downloads it
 * first, through a DispatchingCallback. A failure in any of the three stages leaves that stage's
 * result null and skips everything after it.
 */
package unnamed;

import com.elnonix.manga.task.token.TokenRecordAct;
import com.elnonix.manga.wallet.cards.freeread.FreeCardRecordActivity;
import com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordActivity;
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordActivity;
import com.elnonix.manga.wallet.ticket.TicketRecordActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordListBinder implements RecyclerBinder, FileCallback {

    /**
     * Element type depends on the caller: Numbers for binding, RuleEntry objects for loadFile.
     */
    public final ArrayList items;
    public final int kind;

    public RecordListBinder(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public void loadFile(File file) {
        // File layout: 4-byte little-endian header length, a JSON header of name -> shape, then the float data
        HashMap weights;
        // Leaving this block by break parsed keeps weights; any other exit falls through to
        // weights = null.
        parsed:
        {
            failed:
            {
                // If EventLogger is on the crash list, parsing is skipped and weights ends up
                // null.
                if (!CrashShield.crashingClasses.contains(EventLogger.class)) {
                    try (InputStream stream = new FileInputStream(file)) {
                        int available = stream.available();
                        DataInputStream dataStream = new DataInputStream(stream);
                        // The whole file is read into one array sized from available() before any
                        // parsing.
                        byte[] bytes = new byte[available];
                        dataStream.readFully(bytes);
                        dataStream.close();
                        // Files under 4 bytes, or shorter than 4 plus the header length, yield
                        // null weights.
                        if (available >= 4) {
                            ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                            header.order(ByteOrder.LITTLE_ENDIAN);
                            int headerLength = header.getInt();
                            // offset is where tensor data starts; a header length of 20 puts the
                            // first float at byte 24.
                            int offset = headerLength + 4;
                            if (available >= offset) {
                                String json = new String(bytes, 4, headerLength, TextCharsets.DEFAULT);
                                JSONObject shapes = new JSONObject(json);
                                JSONArray names = shapes.names();
                                int count = names.length();
                                String[] keys = new String[count];
                                for (int index = 0; index < count; index++) {
                                    keys[index] = names.getString(index);
                                }
                                int size = 1;
                                if (count > 1) {
                                    // Tensor blocks are read in sorted key order, so the file's
                                    // data must follow that order rather than the JSON order.
                                    Arrays.sort(keys);
                                }
                                weights = new HashMap<>();
                                int index = 0;
                                while (index < count) {
                                    String key = keys[index];
                                    if (key != null) {
                                        JSONArray dims = shapes.getJSONArray(key);
                                        int rank = dims.length();
                                        int[] shape = new int[rank];
                                        for (int dim = 0; dim < rank; dim++) {
                                            // size becomes the product of the dimensions: shape
                                            // [2, 3] gives 6 floats, so 24 bytes are read.
                                            size *= shape[dim] = dims.getInt(dim);
                                        }
                                        int byteCount = size * 4;
                                        int end = offset + byteCount;
                                        // A tensor that would run past the end of the file fails
                                        // the whole parse, not just that key.
                                        if (end > available) {
                                            break failed;
                                        }
                                        ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteCount);
                                        data.order(ByteOrder.LITTLE_ENDIAN);
                                        FloatTensor tensor = new FloatTensor(shape);
                                        // Copies size floats from the little-endian block into the
                                        // tensor's data array.
                                        data.asFloatBuffer().get(tensor.data, 0, size);
                                        weights.put(key, tensor);
                                        offset = end;
                                    }
                                    index++;
                                    size = 1;
                                }
                                break parsed;
                            }
                        }
                    } catch (Exception e) {
                    } catch (Throwable e) {
                        // Only Throwables that are not Exceptions reach here and are reported for
                        // EventLogger; plain exceptions are swallowed by the catch above; both
                        // paths end with weights null.
                        CrashShield.handleThrowable(EventLogger.class, e);
                    }
                }
            }
            weights = null;
        }
        HashMap linkedHashMap;
        renamed:
        {
            failed:
            {
                // Renaming stage: each tensor is copied under its ruleMap name, or under its own
                // name when ruleMap lacks the key.
                if (weights != null) {
                    linkedHashMap = new HashMap<>();
                    Map ruleMap;
                    // If RuleTable is on the crash list or reading ruleMap throws, no renaming is
                    // done and names are kept.
                    if (!CrashShield.crashingClasses.contains(RuleTable.class)) {
                        try {
                            ruleMap = RuleTable.ruleMap;
                        } catch (Throwable e) {
                            CrashShield.handleThrowable(RuleTable.class, e);
                            ruleMap = null;
                        }
                    } else {
                        ruleMap = null;
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) weights.entrySet()) {
                        String key = (String) entry.getKey();
                        if (ruleMap != null && ruleMap.containsKey(entry.getKey())) {
                            key = (String) ruleMap.get(entry.getKey());
                            // A key mapped to null aborts the whole renaming, leaving
                            // linkedHashMap null; two keys mapped to the same name keep only the
                            // entry the loop reaches last.
                            if (key == null) {
                                break failed;
                            }
                        }
                        linkedHashMap.put(key, entry.getValue());
                    }
                    break renamed;
                }
            }
            linkedHashMap = null;
        }
        RuleTable ruleTable;
        if (linkedHashMap != null) {
            try {
                // A RuleTable constructor exception means no rule files are processed.
                ruleTable = new RuleTable(linkedHashMap);
            } catch (Exception ex) {
                ruleTable = null;
            }
        } else {
            ruleTable = null;
        }
        if (ruleTable != null) {
            // items must hold RuleEntry objects here; any other element throws ClassCastException.
            for (RuleEntry ruleEntry : (ArrayList<RuleEntry>) this.items) {
                StringBuilder sb = new StringBuilder();
                sb.append(ruleEntry.prefix);
                sb.append('_');
                // The file name begins with the entry's prefix and '_', and appendIntAndString
                // adds the id and "_rule" to it.
                String orDownload = ReaderUtils.appendIntAndString(ruleEntry.id, "_rule", sb);
                String url = ruleEntry.url;
                DispatchingCallback callback = new DispatchingCallback(11, ruleEntry, ruleTable);
                File file2 = new File(EventLogger.logDirectory(), orDownload);
                // A download happens only when a URL exists and the file is missing; otherwise the
                // file is loaded at once, even if it does not exist.
                if (url != null && !file2.exists()) {
                    // The download gets the callback, and the loop moves on without loading the
                    // file now.
                    new DownloadTask(url, file2, callback).execute(new String[0]);
                    continue;
                }
                callback.loadFile(file2);
            }
        }
    }

    @Override
    public void bindViewHolder(RecordViewHolder recordViewHolder, int n) {
        // Every kind sets the row value from items at n and turns long-click off; only the
        // listener code differs: 0 gives 7, 2 gives 10, 3 gives 11, 4 gives 14, and any other
        // kind, including 1, gives 15.
        switch (kind) {
            case 0: {
                int initialTab = FreeCardRecordActivity.INITIAL_TAB;
                recordViewHolder.setValue(((Number) items.get(n)).intValue());
                recordViewHolder.itemView.setLongClickable(false);
                recordViewHolder.itemView.setOnLongClickListener(new KeepAliveLongClickListener(7));
                break;
            }
            default: {
                int defaultTab = TokenRecordAct.DEFAULT_TAB;
                recordViewHolder.setValue(((Number) items.get(n)).intValue());
                recordViewHolder.itemView.setLongClickable(false);
                recordViewHolder.itemView.setOnLongClickListener(new KeepAliveLongClickListener(15));
                break;
            }
            case 2: {
                int defaultTabIndex = PremiumTrialRecordActivity.defaultTabIndex;
                recordViewHolder.setValue(((Number) items.get(n)).intValue());
                recordViewHolder.itemView.setLongClickable(false);
                recordViewHolder.itemView.setOnLongClickListener(new KeepAliveLongClickListener(10));
                break;
            }
            case 3: {
                int default_TAB = PurchaseRecordActivity.DEFAULT_TAB;
                recordViewHolder.setValue(((Number) items.get(n)).intValue());
                recordViewHolder.itemView.setLongClickable(false);
                recordViewHolder.itemView.setOnLongClickListener(new KeepAliveLongClickListener(11));
                break;
            }
            case 4: {
                int defaultTab = TicketRecordActivity.defaultTab;
                recordViewHolder.setValue(((Number) items.get(n)).intValue());
                recordViewHolder.itemView.setLongClickable(false);
                recordViewHolder.itemView.setOnLongClickListener(new KeepAliveLongClickListener(14));
                break;
            }
        }
    }
}
