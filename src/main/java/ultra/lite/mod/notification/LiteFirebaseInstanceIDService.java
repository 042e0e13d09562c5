package ultra.lite.mod.notification;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * The app's instance-id service: Android starts it for INSTANCE_ID_EVENTs; on a new push token it
 * drops the stored registration (FirebaseInstanceIdService.A08).
 */
public class LiteFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
