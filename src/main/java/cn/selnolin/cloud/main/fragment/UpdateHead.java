package cn.selnolin.cloud.main.fragment;

/**
 * EventBus event: the user's avatar changed, screens showing it reload it.
 */
public class UpdateHead {
}
