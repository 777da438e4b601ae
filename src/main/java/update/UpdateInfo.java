package update;

/**
 * The update notice parsed from the update_info config value.
 */
public class UpdateInfo {
}
