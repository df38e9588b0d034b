package date;

/** The date ring widget. A marker: nothing is called through this type. */
public interface DateUpdatable {
}
