package battery;

/** The battery widget. A marker: nothing is called through this type. */
public interface BatteryUpdatable {
}
