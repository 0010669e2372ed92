/*
 * Holds the options for one scan: service UUIDs, device names, a single name, a name-filter flag,
 * a duplicates flag and a scan period that defaults to 10000. The static setters write one field
 * of a given instance and return the value written. Builder keeps the same fields with the same
 * defaults; build makes a fresh instance and applyTo copies every field into it through those
 * static setters. Arrays are stored as given, not copied.
 */
package app.ble.scan;

import java.util.UUID;

public class ScanSettings2 {

    private UUID[] serviceUuids = null;
    private String[] deviceNames = null;
    private String name = null;
    private boolean nameFilter = false;
    private boolean duplicates = false;
    private long scanPeriod = 10000;

    /**
     * Returning the value lets a caller set a field and use that value in one expression.
     */
    static public long setScanPeriod(ScanSettings2 params, long scanPeriod) {
        params.scanPeriod = scanPeriod;
        return scanPeriod;
    }

    static public String setName(ScanSettings2 params, String name) {
        params.name = name;
        return name;
    }

    static public boolean setDuplicates(ScanSettings2 params, boolean duplicates) {
        params.duplicates = duplicates;
        return duplicates;
    }

    static public String[] setDeviceNames(ScanSettings2 params, String[] names) {
        params.deviceNames = names;
        return names;
    }

    static public UUID[] setServiceUuids(ScanSettings2 params, UUID[] serviceUuids) {
        params.serviceUuids = serviceUuids;
        return serviceUuids;
    }

    static public boolean setNameFilter(ScanSettings2 params, boolean nameFilter) {
        params.nameFilter = nameFilter;
        return nameFilter;
    }

    public String getName() {
        return name;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public long getScanPeriod() {
        return scanPeriod;
    }

    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public boolean isDuplicates() {
        return duplicates;
    }

    public boolean isNameFilter() {
        return nameFilter;
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private UUID[] serviceUuids = null;
        private String[] deviceNames = null;
        private String name = null;
        private boolean nameFilter = false;
        private boolean duplicates = false;
        /**
         * Same default as ScanSettings2, so an untouched Builder produces the same values as a new
         * instance.
         */
        private long scanPeriod = 10000;

        public Builder setScanPeriod(long scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDuplicates(boolean duplicates) {
            this.duplicates = duplicates;
            return this;
        }

        /**
         * The names always travel with the flag. Called as setNameFilter(true) with no names,
         * deviceNames becomes an empty array, not null.
         */
        public Builder setNameFilter(boolean nameFilter, String... names) {
            this.nameFilter = nameFilter;
            this.deviceNames = names;
            return this;
        }

        public Builder setServiceUuids(UUID[] serviceUuids) {
            this.serviceUuids = serviceUuids;
            return this;
        }

        public ScanSettings2 build() {
            ScanSettings2 params = new ScanSettings2();
            applyTo(params);
            return params;
        }

        /**
         * Writes all six fields, so applying a Builder to an existing instance overwrites its
         * values, including with null arrays the Builder never set.
         */
        public void applyTo(ScanSettings2 params) {
            ScanSettings2.setServiceUuids(params, serviceUuids);
            ScanSettings2.setDeviceNames(params, deviceNames);
            ScanSettings2.setName(params, name);
            ScanSettings2.setDuplicates(params, duplicates);
            ScanSettings2.setNameFilter(params, nameFilter);
            ScanSettings2.setScanPeriod(params, scanPeriod);
        }
    }
}
