package wrappers;

/**
 * What a loaded ad hands out through AdSource.getInfo.
 */
public interface AdInfo {
}
