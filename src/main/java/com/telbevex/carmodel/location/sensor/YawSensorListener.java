package com.telbevex.carmodel.location.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public final class YawSensorListener implements SensorEventListener {
      /**
       * A 4x4 matrix; remapCoordinateSystem accepts 16-element arrays as well as 9.
       */
      private final float[] rotationMatrix = new float[16];
      private final float[] orientation = new float[3];
      /**
       * Set to true to ask for a single reading; it is cleared after one yaw is stored, so later
       * events are ignored until it is set again.
       */
      public boolean waitingForYaw = false;
      public float yaw =0.0F;

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		 // Only type 11 (Sensor.TYPE_ROTATION_VECTOR) events are handled.
		 if (event.sensor.getType() != 11)
			 return;
        if (waitingForYaw) {
          SensorManager.getRotationMatrixFromVector(rotationMatrix,   event.values);            
          // Input and output share one array here.
          SensorManager.remapCoordinateSystem(rotationMatrix,SensorManager.AXIS_X,SensorManager.AXIS_Z,rotationMatrix);     
          
        //  如果使用 remapCoordinateSystem()对坐标系进行了转换之后，就可以采用getOrientation()
        //得带方向信息了：
          SensorManager.getOrientation(rotationMatrix, orientation);
          // Azimuth, pitch and roll are converted from radians to degrees; only the azimuth is
          // kept, within -180 to 180.
          orientation[0] = (float) Math.toDegrees(orientation[0]);  
          orientation[1] = (float) Math.toDegrees(orientation[1]);  
          orientation[2] = (float) Math.toDegrees(orientation[2]);  
          
          yaw = orientation[0];
          Log.e("RotationVectorEventListener", "yaw:" + yaw);
          waitingForYaw = false;
        }
	}    
}
