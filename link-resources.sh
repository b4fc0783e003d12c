#!/usr/bin/env bash
# Links src/main/res into target/btp.apk, each resource with the id that R.java gives it.
# Usage: link-resources.sh ANDROID_ALL_JAR ANDROIDX_TEST_MONITOR_AAR
set -euo pipefail
cd "$(dirname "$0")"
r=src/main/java/fr/garnenex/btp/R.java
mkdir -p target

# Stable ids from R.java: "fr.garnenex.btp:TYPE/NAME = 0xVALUE", a style with . for _.
awk '/ class [a-z]+ \{/ { type = $5 }
  / static int / { name = $4; if (type == "style") gsub("_", ".", name)
    printf "fr.garnenex.btp:%s/%s = 0x%x\n", type, name, $6 }' "$r" > target/stable-ids.txt

aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link --manifest src/main/AndroidManifest.xml -I "$1" --stable-ids target/stable-ids.txt \
  -o target/btp.apk target/res.zip

# Robolectric's androidx.test:monitor comes as an AAR: its classes go on the tests' class path.
unzip -p "$2" classes.jar > target/monitor-classes.jar
