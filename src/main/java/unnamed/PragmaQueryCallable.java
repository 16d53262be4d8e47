package unnamed;

public final class PragmaQueryCallable implements ObjectSupplier {
    public final int mode;
    public final AbsSeekBarHelper helper;
    public final String sql;

    public PragmaQueryCallable(AbsSeekBarHelper abstractSeekBar2, String str, int i) {
        this.mode = i;
        this.helper = abstractSeekBar2;
        this.sql = str;
    }

    @Override // unnamed.ObjectSupplier
    public final Object invoke() {
        int i = this.mode;
        String str = this.sql;
        AbsSeekBarHelper abstractSeekBar2 = this.helper;
        switch (i) {
            case 0:
                Database database = abstractSeekBar2.open(str);
                DescriptionFormatter.executeSql(database, "PRAGMA query_only = 1");
                return database;
            // Every other mode returns the opened connection without that restriction.
            default:
                return abstractSeekBar2.open(str);
        }
    }
}
